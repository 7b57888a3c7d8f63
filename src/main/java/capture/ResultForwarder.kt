/*
 * Holds the listener that takes either a result list, possibly null, or an error.
 */
package capture

/** Forwards a capture's results, or its error, to the listener. */
class ResultForwarder(@JvmField val listener: Listener) {

    interface Listener {
        fun onResult(results: List<*>?)

        fun onError(error: Throwable)
    }
}
