package activity

import android.os.Bundle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.n_2
import host.HostActivity

// The host activity with its own lifecycle registry.
open class ComponentHost : HostActivity() {
    @JvmField val lifecycleRegistry = LifecycleRegistry(this)

    // Each step reaches the registry after the platform's step going up, and before it going down.
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); lifecycleRegistry.e(n_2.ON_CREATE) }
    override fun onStart() { super.onStart(); lifecycleRegistry.e(n_2.ON_START) }
    override fun onResume() { super.onResume(); lifecycleRegistry.e(n_2.ON_RESUME) }
    override fun onPause() { lifecycleRegistry.e(n_2.ON_PAUSE); super.onPause() }
    override fun onStop() { lifecycleRegistry.e(n_2.ON_STOP); super.onStop() }
    override fun onDestroy() { lifecycleRegistry.e(n_2.ON_DESTROY); super.onDestroy() }

    companion object {
        // On create, the back dispatcher gets the activity's platform back dispatcher.
        @JvmStatic
        fun onLifecycleEvent(dispatcher: BackDispatcher, activity: ComponentHost, owner: Any?, event: n_2) {
            if (event == n_2.ON_CREATE) {
                dispatcher.invokedDispatcher = activity.onBackInvokedDispatcher
            }
        }
    }
}
