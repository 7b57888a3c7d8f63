package app.camera

/** A failed read, with its cause. */
class x0_2(@JvmField val b: Throwable) : e1_2()
