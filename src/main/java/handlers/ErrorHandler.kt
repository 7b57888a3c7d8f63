/*
 * Receives the collector together with the failure, so a handler can still emit values after a
 * failure.
 */
package handlers

import flow.ValueCollector

fun interface ErrorHandler {
    suspend fun handle(collector: ValueCollector, failure: Throwable)
}
