/*
 * Flow helpers: FailingCollector rethrows a stored error, invokeSafely runs a completion action,
 * and catchFailure separates upstream failures from downstream ones.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import ops.CompletionAction

typealias ValueCollector = FlowCollector<Any?>

typealias ValueStream = Flow<Any?>

/** Rethrows the upstream's failure on any emit. */
class FailingCollector(@JvmField val e: Throwable) : ValueCollector {
    override suspend fun emit(value: Any?) {
        throw e
    }
}

object StreamOps {
    /** Runs the action; its own failure keeps the cause as a suppressed exception. */
    @JvmStatic
    suspend fun invokeSafely(collector: ValueCollector, action: CompletionAction, cause: Throwable?) {
        try {
            action.run(collector, cause)
        } catch (e: Throwable) {
            // Skipped when the action rethrew cause itself, since a throwable can't suppress
            // itself.
            if (cause != null && cause !== e) e.addSuppressed(cause)
            throw e
        }
    }

    /** Collects the stream into the collector and returns the upstream's failure, or null; downstream failures propagate. */
    @JvmStatic
    suspend fun catchFailure(stream: ValueStream, collector: ValueCollector): Throwable? {
        var failure: Throwable? = null
        // Example: an upstream that emits 1 and then fails gives the collector 1 and returns that
        // failure; a clean finish returns null.
        stream.catch { failure = it }.collect(collector)
        return failure
    }
}
