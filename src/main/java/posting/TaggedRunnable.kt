/*
 * Kind 5 stores second as the callbacks' recreating token. Every other kind, not just 6, treats
 * first as the Application and unregisters second.
 */
package posting

import android.app.Application
import recreation.RecreationCallbacks

/** Kind 5 marks the token being recreated on the callbacks; kind 6 unregisters the callbacks. */
class TaggedRunnable(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (first as RecreationCallbacks).currentlyRecreatingToken = second
            else -> (first as Application).unregisterActivityLifecycleCallbacks(second as RecreationCallbacks)
        }
    }
}
