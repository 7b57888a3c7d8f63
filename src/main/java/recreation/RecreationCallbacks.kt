/*
 * Watches lifecycle events for one activity instance and drops the reference when exactly that
 * instance is destroyed; every other callback does nothing.
 */
package recreation

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Follows the activity being recreated until it is destroyed, so the old instance is let go. */
class RecreationCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    @JvmField var currentlyRecreatingToken: Any? = null
    @JvmField var activity: Activity? = activity
    @JvmField var destroyed = false

    override fun onActivityDestroyed(activity: Activity) {
        // Compares by identity, so a new instance of the same activity class does not match, and
        // only the original instance's destruction sets destroyed.
        if (this.activity === activity) {
            this.activity = null
            destroyed = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
