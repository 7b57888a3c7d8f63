/*
 * DefaultScope.INSTANCE is one shared scope on Dispatchers.Default with its own Job;
 * Jobs.ensureActive throws CancellationException once the context's Job is no longer active.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive

typealias WorkScope = CoroutineScope

class DefaultScope private constructor() {
    companion object {
        @JvmField val INSTANCE = CoroutineScope(Dispatchers.Default)
    }
}

object Jobs {
    @JvmStatic
    fun ensureActive(context: CoroutineContext) = context.ensureActive()
}
