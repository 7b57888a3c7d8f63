/*
 * Every emit throws a, so no value passes downstream.
 */
package ka

import kotlin.coroutines.Continuation

/** A collector that throws [a] when used. */
class r0_2(@JvmField val a: Throwable) : h_2 {
    override fun b(value: Any?, cont: Continuation<*>): Any? = throw a
}
