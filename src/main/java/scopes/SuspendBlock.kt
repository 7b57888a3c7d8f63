/*
 * Starts a suspend block on the caller's thread with no dispatch; the block closes target cast to
 * GraphController.
 */
package scopes

import graph.GraphController
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Suspend block by kind, started as (receiver, continuation). Kind 10: closes the graph controller. */
class SuspendBlock(
    @JvmField val target: Any?,
    @JvmField val completion: Continuation<*>?,
    @JvmField val kind: Int,
) : (Any?, Continuation<Any?>) -> Any? {
    /**
     * Returns close's result at once, or COROUTINE_SUSPENDED, in which case continuation is
     * resumed later.
     */
    override fun invoke(receiver: Any?, continuation: Continuation<Any?>): Any? =
        suspend { (target as GraphController).close() }.startCoroutineUninterceptedOrReturn(continuation)
}
