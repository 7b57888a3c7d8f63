/*
 * Both hooks receive the collector, so they can emit extra values while collection runs.
 */
package ops

import flow.ValueCollector

fun interface CompletionAction {
    suspend fun run(collector: ValueCollector, cause: Throwable?)
}

/** Emits what it makes of the value; false ends the collection. */
fun interface EmitTransform {
    suspend fun apply(collector: ValueCollector, value: Any?): Boolean
}
