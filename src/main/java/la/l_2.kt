/*
 * transformLatest over a g_2: each value from f starts block t with an h_2 that emits into
 * transformLatest, and everything emitted is sent on the producer's channel.
 */
package la

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transformLatest

/** transformLatest: block [t] (invoke(collector, value, continuation)) restarts on each value. */
class l_2(@JvmField val t: Any?, @JvmField val f: ka.g_2, context: CoroutineContext, capacity: Int, overflow: BufferOverflow) :
    e_2(context, capacity, overflow) {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun d(scope: ja.v_2, cont: Continuation<*>): Any? = o9.ContinuationBridge.startOrReturn(cont) {
        // When a new value arrives, the previous run of t is cancelled: if values 1 and 2 arrive
        // quickly, t(1) stops at its next suspension and only t(2)'s emissions reach the channel.
        ka.g0_2.k(f).transformLatest { v ->
            (t as suspend (Any?, Any?) -> Any?)(ka.h_2 { e, c -> o9.ContinuationBridge.startOrReturn(c) { emit(e) } }, v)
        }.collect { scope.k.send(it) }
    }
}
