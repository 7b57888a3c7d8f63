/*
 * Holds a one-shot outcome. finish and fail each check that neither a value nor an error is set,
 * so a second call of either throws IllegalStateException. relay is set only together with value.
 */
package platform

import messaging.Relay
import result.ResultError
import result.ResultValue

/** A pending result: finished once with a value and the relay it came on, or failed with an error. */
class ResultHandler {
    @JvmField var value: ResultValue? = null
    @JvmField var relay: Relay? = null
    @JvmField var error: ResultError? = null

    fun finish(value: ResultValue, relay: Relay) {
        check(this.value == null && error == null) { "Result already set" }
        this.value = value
        this.relay = relay
    }

    companion object {
        @JvmStatic
        fun fail(handler: ResultHandler, error: ResultError) {
            check(handler.value == null && handler.error == null) { "Result already set" }
            handler.error = error
        }
    }
}
