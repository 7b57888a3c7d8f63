/*
 * Continuation-passing collector: b answers a result or the suspension marker.
 */
package ka

import kotlin.coroutines.Continuation

/** A flow collector: b emits a value. */
fun interface h_2 {
    fun b(value: Any?, cont: Continuation<*>): Any?
}
