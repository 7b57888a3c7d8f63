/*
 * Java-callable coroutine helpers: cancel cancels a scope with no cause and throws
 * IllegalStateException when the scope has no Job; runBlocking blocks the thread until the block
 * returns.
 */
package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

object ScopeFunctions {
    @JvmStatic
    fun cancel(scope: CoroutineScope) {
        scope.cancel(null)
    }

    // The block is a two-argument suspend lambda (receiver scope, continuation).
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun runBlocking(block: Any): Any? = kotlinx.coroutines.runBlocking(block = block as suspend CoroutineScope.() -> Any?)
}
