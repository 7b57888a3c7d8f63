/*
 * Plain state written through ModeWrapper: invalidated counts invalidate calls from zero, and
 * finished starts false.
 */
package support

import android.view.View
import menu.MenuImpl

/** A support action mode: its menu, texts and custom view, and whether it was finished. */
open class SupportActionMode(@JvmField val menu: MenuImpl) {
    @JvmField var title: CharSequence? = null
    @JvmField var subtitle: CharSequence? = null
    @JvmField var customView: View? = null
    @JvmField var finished = false
    @JvmField var invalidated = 0
}
