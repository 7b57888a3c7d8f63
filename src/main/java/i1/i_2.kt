/*
 * Completes its own CompletableFuture through a or c; addListener runs the listener on the
 * executor once the future completes, whether it succeeds or fails.
 */
package i1

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/** A completer and its future. */
class i_2 : CompletableFuture<Any?>(), n5.a_2 {
    fun a(value: Any?): Boolean = complete(value)

    fun c(error: Throwable): Boolean = completeExceptionally(error)

    override fun addListener(listener: Runnable, executor: Executor) {
        whenCompleteAsync({ _, _ -> listener.run() }, executor)
    }
}
