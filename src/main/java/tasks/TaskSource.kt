/*
 * setResult throws IllegalStateException if future is already complete, including when other code
 * completed the public future directly.
 */
package tasks

import java.util.concurrent.CompletableFuture

/** The completing side of a task: it completes once. */
class TaskSource {
    @JvmField val future = CompletableFuture<Any?>()

    fun setResult(result: Any?) {
        check(future.complete(result)) { "Task is already complete" }
    }
}
