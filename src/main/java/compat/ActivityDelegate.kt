/*
 * Tracks the current action mode and where it shows; afterModeChange keeps the back-callback flag
 * true exactly while a mode exists.
 */
package compat

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.Window
import android.widget.PopupWindow

/** The activity's action-mode state: the mode, its view or popup, and the fade running on the view. */
class ActivityDelegate(@JvmField val window: Window, @JvmField val contentRoot: View) {
    @JvmField var actionMode: Any? = null
    @JvmField var modeView: View? = null
    @JvmField var modePopup: PopupWindow? = null
    @JvmField var modeAnimator: ViewPropertyAnimator? = null
    /**
     * Shows the popup in modeView's window at offset 0, 0, and does nothing while modePopup is
     * null.
     */
    @JvmField val showModeRunnable = Runnable { modePopup?.showAtLocation(modeView, 0, 0, 0) }
    @JvmField var backCallbackEnabled = false

    /** Back closes the mode while there is one. */
    fun afterModeChange() {
        backCallbackEnabled = actionMode != null
    }
}
