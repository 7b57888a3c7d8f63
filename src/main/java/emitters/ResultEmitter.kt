/*
 * success and error map to complete and completeExceptionally; because the class extends
 * CompletableFuture, callers can also complete it directly.
 */
package emitters

import java.util.concurrent.CompletableFuture

// Completes once, with a value or an error.
class ResultEmitter : CompletableFuture<Any?>() {
    fun success(value: Any?) {
        complete(value)
    }

    fun error(error: Throwable) {
        completeExceptionally(error)
    }
}
