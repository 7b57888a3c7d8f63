package app.camera

/** The version an update was started from. */
class w0_2(@JvmField val a: Int) : e1_2()
