package d3

/** A camera operation failure. */
class l_2(message: String) : Exception(message)
