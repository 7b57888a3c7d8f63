package app.camera

/** Data: version [a], value [b]. */
class d_2(@JvmField val a: Int, @JvmField val b: Any?) : e1_2()
