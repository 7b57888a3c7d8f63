/*
 * Holds the platform back dispatcher, null until ComponentHost.onLifecycleEvent sees ON_CREATE.
 */
package activity

import android.window.OnBackInvokedDispatcher

// Dispatches back presses; once its activity is created it also registers with the platform dispatcher.
class BackDispatcher {
    @JvmField var invokedDispatcher: OnBackInvokedDispatcher? = null
}
