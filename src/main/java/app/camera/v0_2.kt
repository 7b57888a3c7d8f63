package app.camera

import kotlin.coroutines.CoroutineContext

/** An update message: transform [a], reply [b], the state it saw [c], the caller's context [d]. */
class v0_2(@JvmField val a: Function2<Any?, Any?, Any?>, @JvmField val b: ha.o_2, @JvmField val c: e1_2, @JvmField val d: CoroutineContext)
