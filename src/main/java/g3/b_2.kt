package g3

import android.app.Activity
import app.camera.CameraSuspendBlock

/** Window layout tracking on backend [b]. */
class b_2(@JvmField val b: h3.a_2) {
    /** The layouts of [activity] (block 7). */
    fun a(activity: Activity): ka.g_2 = ka.c_2(CameraSuspendBlock(this, activity, null, 7))
}
