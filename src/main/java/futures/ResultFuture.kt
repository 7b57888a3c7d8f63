/*
 * Both setters return false, changing nothing, when the future is already complete.
 */
package futures

import java.util.concurrent.CompletableFuture

open class ResultFuture : CompletableFuture<Any?>() {
    fun setResult(value: Any?): Boolean = complete(value)

    fun setException(error: Throwable): Boolean = completeExceptionally(error)
}
