/*
 * Adapts a MutableSharedFlow to g_2 and h_2. Collecting goes through g0_2.w, and emitting goes
 * through ContinuationBridge, so an emit can suspend while subscribers lag under SUSPEND overflow.
 * The replay, extra and overflow arguments pass straight to MutableSharedFlow, and s clears only
 * the replay cache.
 */
package ka

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A shared flow: collected as a flow, emitted into as a collector. */
class f0_2(replay: Int = 0, extra: Int = 0, overflow: BufferOverflow = BufferOverflow.SUSPEND) : g_2, h_2 {
    @JvmField
    val k = MutableSharedFlow<Any?>(replay, extra, overflow)
    @JvmField
    var j = 0L
    @JvmField
    var k_2 = 0
    @JvmField
    var l = 0

    fun m(): Long = 0

    /** Resets the replay cache (buffer indices are kept by [k]). */
    fun s(replayIndex: Long, minCollectorIndex: Long, bufferEnd: Long, queueEnd: Long) = k.resetReplayCache()

    /** The subscription count. */
    fun f(): la.w_2 = la.w_2(k.subscriptionCount)

    override fun x(collector: h_2, cont: Continuation<*>): Any? = g0_2.w(k).x(collector, cont)

    override fun b(value: Any?, cont: Continuation<*>): Any? = o9.ContinuationBridge.startOrReturn(cont) { k.emit(value) }
}
