package app.util

/** Marks a handler that can be bound to a channel, stream or service call. */
interface Binding
