/*
 * MenuWrapper forwards every Menu call to the wrapped menu by delegation.
 */
package menu

import android.content.Context
import android.view.Menu

typealias MenuImpl = Menu

/** The platform menu view of a support menu. */
class MenuWrapper(@JvmField val context: Context, @JvmField val menu: MenuImpl) : Menu by menu
