/*
 * Makes the host activity a LifecycleOwner by keeping its own LifecycleRegistry and forwarding
 * each platform callback to it as the matching event. The static onLifecycleEvent, given
 * ON_CREATE, copies the activity's platform back dispatcher into a BackDispatcher.
 */
package activity

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import host.HostActivity

// The host activity with its own lifecycle registry.
open class ComponentHost : HostActivity(), LifecycleOwner {
    /**
     * Created in the field initializer with this activity as owner, so it exists before onCreate
     * forwards the first event.
     */
    @JvmField val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    // Each step reaches the registry after the platform's step going up, and before it going down.
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
    override fun onStart() { super.onStart(); lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START) }
    override fun onResume() { super.onResume(); lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME) }
    override fun onPause() { lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); super.onPause() }
    override fun onStop() { lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP); super.onStop() }
    override fun onDestroy() { lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY); super.onDestroy() }

    companion object {
        // On create, the back dispatcher gets the activity's platform back dispatcher.
        @JvmStatic
        fun onLifecycleEvent(dispatcher: BackDispatcher, activity: ComponentHost, owner: LifecycleOwner, event: Lifecycle.Event) {
            // Every event other than ON_CREATE leaves the dispatcher as it is.
            if (event == Lifecycle.Event.ON_CREATE) {
                dispatcher.invokedDispatcher = activity.onBackInvokedDispatcher
            }
        }
    }
}
