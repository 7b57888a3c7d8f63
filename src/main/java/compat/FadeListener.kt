/*
 * Ends the mode view's fade: onAnimationEnd hides the delegate's view, dismisses its popup,
 * detaches and clears the animator, then asks for insets again.
 */
package compat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.util.MultiTypeHandler

/** Kind 2: when the mode view's fade-out ends, hides the view, dismisses the popup and drops the fade. */
class FadeListener(@JvmField val owner: MultiTypeHandler, @JvmField val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Throws ClassCastException when owner's secondary isn't an ActivityDelegate.
        val delegate = owner.secondary as ActivityDelegate
        delegate.modeView?.visibility = android.view.View.GONE
        delegate.modePopup?.dismiss()
        delegate.modeAnimator?.setListener(null)
        delegate.modeAnimator = null
        delegate.contentRoot.requestApplyInsets()
    }
}
