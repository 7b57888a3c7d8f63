/*
 * Exposes a SupportActionMode as a platform ActionMode by reading and writing its fields directly.
 * Resource ids are resolved to strings when set. invalidate only counts calls in invalidated, and
 * finish only sets finished. Each menu or inflater request builds a new object.
 */
package support

import android.content.Context
import android.view.ActionMode
import android.view.MenuInflater
import android.view.View
import menu.MenuWrapper

/** The platform action mode view of a support mode. */
class ModeWrapper(@JvmField val context: Context, @JvmField val mode: SupportActionMode) : ActionMode() {
    override fun setTitle(title: CharSequence?) { mode.title = title }
    override fun setTitle(resId: Int) { mode.title = context.getString(resId) }
    override fun setSubtitle(subtitle: CharSequence?) { mode.subtitle = subtitle }
    override fun setSubtitle(resId: Int) { mode.subtitle = context.getString(resId) }
    override fun setCustomView(view: View?) { mode.customView = view }
    override fun invalidate() { mode.invalidated++ }
    override fun finish() { mode.finished = true }
    override fun getMenu() = MenuWrapper(context, mode.menu)
    override fun getTitle() = mode.title
    override fun getSubtitle() = mode.subtitle
    override fun getCustomView() = mode.customView
    override fun getMenuInflater() = MenuInflater(context)
}
