package z6

/** A camera's events, as flow [e]. */
class w_2(@JvmField val e: ka.g_2)
