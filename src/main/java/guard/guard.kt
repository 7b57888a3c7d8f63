/*
 * Guards a collector: CheckedCollector forwards emits downstream until release is called, and only
 * from the coroutine whose Job it was built with; otherwise check throws IllegalStateException.
 * AbortSignal is a CancellationException that records which collector ended collection early.
 */
package guard

import flow.ValueCollector
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

/** Stops a collection early; owner is the collector that threw it. */
class AbortSignal(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")

/** Passes values on while emitted from the collecting coroutine and not yet released. */
class CheckedCollector(@JvmField val downstream: ValueCollector, @JvmField val context: CoroutineContext) : ValueCollector {
    @JvmField var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow invariant is violated: emission after the collector was released" }
        // Jobs are compared by identity, so an emit from any child coroutine fails too, even
        // inside the same collection.
        check(currentCoroutineContext()[Job] === context[Job]) { "Flow invariant is violated: emission from another coroutine is detected" }
        downstream.emit(value)
    }

    fun release() {
        released = true
    }
}
