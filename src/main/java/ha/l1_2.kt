/*
 * Exposes a Job's cancellation state, completion and completion handlers to the blocks.
 */
package ha

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

/** A job as the blocks see it. */
open class l1_2(@JvmField val k: Job) {
    fun isCancelled(): Boolean = k.isCancelled

    /** Completes the job (a deferred with [value]). */
    @Suppress("UNCHECKED_CAST")
    fun S(value: Any?): Boolean = (k as? CompletableDeferred<Any?>)?.complete(value) ?: (k as CompletableJob).complete()

    /**
     * Disposing the returned handle removes the handler; if the job has already completed, the
     * handler runs at once.
     */
    fun o(handler: (Throwable?) -> Unit): DisposableHandle = k.invokeOnCompletion(handler)
}
