/*
 * Wraps a kotlinx Channel so that non-suspending calls answer a plain value: the element or Unit
 * on success, n_2 when the operation would have to wait, and m_2 when the channel is closed. h
 * suspends through ContinuationBridge, and p blocks its thread in runBlocking until the send block
 * finishes.
 */
package ja

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.runBlocking

/** A channel; non-suspending calls answer the value, n_2 or m_2. */
open class h_2(@JvmField val k: Channel<Any?>) {
    /**
     * Every closed result is also a failure, so isClosed must be tested before the fall-through to
     * n_2.
     */
    private fun r(r: ChannelResult<Any?>): Any? = when {
        r.isSuccess -> r.getOrNull()
        // A normal close has no cause.
        r.isClosed -> m_2(r.exceptionOrNull().takeIf { it !is ClosedSendChannelException && it !is ClosedReceiveChannelException })
        else -> n_2()
    }

    /** trySend. */
    @Suppress("UNCHECKED_CAST")
    fun g(element: Any?): Any? = r(k.trySend(element) as ChannelResult<Any?>)

    /** tryReceive. */
    fun C(): Any? = r(k.tryReceive())

    /** The receive select clause. */
    fun o(): Any = k.onReceive

    /** Sends from blocking code (block 8): o_2 of Unit, or of m_2 with the failure. */
    fun p(element: Any?): Any? = runBlocking { o9.ContinuationBridge.runBlock(app.camera.CameraSuspendBlock(this@h_2, element, null, 8), this) }

    /** send. */
    fun h(element: Any?, cont: Continuation<*>): Any? = o9.ContinuationBridge.startOrReturn(cont) { k.send(element) }
}
