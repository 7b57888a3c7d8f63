package activity

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.n_2
import host.HostActivity

// The host activity with its own lifecycle registry.
open class ComponentHost : HostActivity() {
    @JvmField val lifecycleRegistry = LifecycleRegistry(this)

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
