/*
 * handleResult receives a value holder together with an error that is null when there was none.
 */
package result

class ResultValue(@JvmField val value: Any?)

class ResultError(@JvmField val message: String?)

interface ResultCallback {
    fun handleResult(value: ResultValue, error: ResultError?)
}
