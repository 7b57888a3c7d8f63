/*
 * A second outcome call shuts down an executor that is already shut down, and ThreadPoolExecutor
 * ignores that.
 */
package fonts

import support.LoadCallback
import java.util.concurrent.ThreadPoolExecutor

/** Passes the load's outcome on to the callback, then shuts the loading executor down. */
class LoadCallbackAdapter(
    @JvmField val callback: LoadCallback,
    @JvmField val executor: ThreadPoolExecutor
) : LoadCallback {
    override fun onLoaded(repo: Any?) {
        try {
            callback.onLoaded(repo)
        } finally {
            // In finally, so the executor shuts down even when the callback throws; that exception
            // still propagates.
            executor.shutdown()
        }
    }

    override fun onFailed(throwable: Throwable?) {
        try {
            callback.onFailed(throwable)
        } finally {
            executor.shutdown()
        }
    }
}
