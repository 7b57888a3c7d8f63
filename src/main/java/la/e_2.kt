/*
 * x runs block 13 inside coroutineScope, so collection returns only after every child coroutine
 * completes, and a failing child cancels the others and rethrows.
 */
package la

import app.camera.CameraSuspendBlock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope

/** A channel flow: collecting runs block 13, whose producer runs [d] and sends on the channel. */
abstract class e_2(@JvmField val a: CoroutineContext, @JvmField val b: Int, @JvmField val c: BufferOverflow) : ka.g_2 {
    /** Sends the flow's elements on the producer. */
    abstract fun d(scope: ja.v_2, cont: Continuation<*>): Any?

    @Suppress("UNCHECKED_CAST")
    override fun x(collector: ka.h_2, cont: Continuation<*>): Any? = o9.ContinuationBridge.startOrReturn(cont) {
        coroutineScope { (CameraSuspendBlock(collector, this@e_2, null, 13) as suspend CoroutineScope.() -> Any?)(this) }
    }
}
