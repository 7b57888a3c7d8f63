/*
 * onLoaded takes the loaded repository and onFailed the failure; both accept null.
 */
package support

/** Receives the outcome of loading the emoji metadata. */
interface LoadCallback {
    fun onLoaded(repo: Any?)

    fun onFailed(throwable: Throwable?)
}
