package messaging

/** The message codec of a pigeon channel; the host messenger here carries the values as they are. */
open class Codec
