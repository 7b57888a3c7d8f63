package app.camera

/** A state of the data store's cache. */
abstract class e1_2
