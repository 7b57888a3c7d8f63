/*
 * Channel flow whose producer step casts f to a two-argument function and calls it with the
 * producer scope and the continuation. The producer step returns that call's result, possibly the
 * suspension marker, unchanged.
 */
package ka

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

/** A channel flow whose producer runs block [f] (invoke(producer, continuation)). */
class c_2(
    @JvmField val f: Any?,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    overflow: BufferOverflow = BufferOverflow.SUSPEND
) : la.e_2(context, capacity, overflow) {
    @Suppress("UNCHECKED_CAST")
    override fun d(scope: ja.v_2, cont: Continuation<*>): Any? = (f as (Any?, Any?) -> Any?)(scope, cont)
}
