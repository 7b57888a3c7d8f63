/*
 * Caches view.animate() per view in a WeakHashMap, so an entry goes away once its view is
 * collected; a null view throws.
 */
package views

import android.view.View
import android.view.ViewPropertyAnimator
import java.util.WeakHashMap

object Views {
    /** One animator per view. */
    @JvmField val registry = WeakHashMap<View, ViewPropertyAnimator>()

    @JvmStatic
    fun animate(view: View?): ViewPropertyAnimator = registry.getOrPut(view!!) { view.animate() }
}
