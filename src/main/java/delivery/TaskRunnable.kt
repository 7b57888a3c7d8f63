/*
 * run delivers value as a Typeface with status 0; a non-Typeface value throws ClassCastException,
 * while null passes.
 */
package delivery

import android.graphics.Typeface
import bridge.Bridge

/** Kind 20 hands a retrieved typeface to the font bridge's callback. */
class TaskRunnable(@JvmField val kind: Int, @JvmField val bridge: Bridge, @JvmField val value: Any?) : Runnable {
    override fun run() = bridge.deliver(value as Typeface?, 0)
}
