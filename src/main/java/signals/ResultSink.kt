/*
 * Only the first deliver completes result, null included; later values are ignored because
 * complete returns false.
 */
package signals

import java.util.concurrent.CompletableFuture

/** Completes its result with the first value delivered. */
class ResultSink {
    @JvmField val result = CompletableFuture<Any?>()

    fun deliver(value: Any?) {
        result.complete(value)
    }
}
