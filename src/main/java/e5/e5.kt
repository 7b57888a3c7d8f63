/*
 * Camera helpers: error-code mapping, awaiting a future through ContinuationBridge, and wrapping a
 * non-blank id in j0.q_2.
 */
package e5

import android.hardware.camera2.CameraAccessException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.future.await

object k0_2 {
    /** The camera error code of a failure (0 when it has none). */
    @JvmStatic
    fun a(error: Throwable?): Int = when (error) {
        is CameraAccessException -> when (error.reason) {
            // Example: reason 2 gives 6 and an unlisted reason gives 11; a null error falls to the
            // else branch and gives 0.
            1 -> 3
            2 -> 6
            3 -> 0
            4 -> 1
            5 -> 2
            else -> 11
        }
        is IllegalArgumentException, is SecurityException, is UnsupportedOperationException, is NullPointerException -> 9
        else -> 0
    }
}

object pa_2 {
    /** Awaits a future. */
    @JvmStatic
    fun a(future: n5.a_2, cont: Continuation<*>): Any? = o9.ContinuationBridge.startOrReturn(cont) {
        // A CompletableFuture is awaited without blocking; any other future blocks on get, and
        // cancellation interrupts the thread.
        @Suppress("UNCHECKED_CAST")
        (future as? java.util.concurrent.CompletableFuture<Any?>)?.await() ?: kotlinx.coroutines.runInterruptible { future.get() }
    }
}

object lb {
    /** A camera identifier from a system id; a blank id can't be converted. */
    @JvmStatic
    fun a(id: String, a: Any?, b: Any?): j0.q_2 {
        // Empty and whitespace-only ids both throw IllegalArgumentException.
        require(id.isNotBlank()) { "Camera id is blank" }
        return j0.q_2(id)
    }
}
