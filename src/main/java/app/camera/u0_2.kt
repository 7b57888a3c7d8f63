package app.camera

/** Final: the store's scope ended. */
class u0_2(@JvmField val a: Throwable?) : e1_2()
