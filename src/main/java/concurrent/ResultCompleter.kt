/*
 * set and setException return false, changing nothing, when the future was already completed by
 * either one.
 */
package concurrent

import java.util.concurrent.CompletableFuture

/** Completes its future once: with a value or with an exception. */
class ResultCompleter {
    @JvmField val future = CompletableFuture<Any?>()

    fun set(value: Any?): Boolean = future.complete(value)

    fun setException(e: Throwable): Boolean = future.completeExceptionally(e)
}
