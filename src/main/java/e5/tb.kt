/*
 * The wait and the block both run inside ContinuationBridge.startOrReturn with the caller's
 * continuation.
 */
package e5

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** awaitClose: suspends until the producer's channel closes or it is cancelled, then runs the block. */
object tb {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(channel: ja.v_2, block: Any?, cont: Continuation<*>): Any? = o9.ContinuationBridge.startOrReturn(cont) {
        try {
            // invokeOnClose fires at once on a channel that is already closed, and registering a
            // second handler on one channel throws IllegalStateException.
            suspendCancellableCoroutine<Unit> { c -> channel.k.invokeOnClose { c.resume(Unit) } }
        } finally {
            (block as () -> Any?)()
        }
    }
}
