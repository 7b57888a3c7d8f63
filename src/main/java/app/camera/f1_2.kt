package app.camera

/** Not read yet. */
class f1_2 : e1_2()
