/*
 * a opens the private preferences file on each call, and Android caches it per name; c runs
 * MultiStepSuspendLambda case 6 through ContinuationBridge.
 */
package e9

import android.content.Context
import android.content.SharedPreferences
import app.camera.MultiStepSuspendLambda

/** The legacy shared-preferences plugin on the app's preferences file. */
class f_2(@JvmField val b: Context) {
    fun a(): SharedPreferences = b.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

    /** Removes [key] and commits (case 6). */
    suspend fun c(key: String): Any? = o9.ContinuationBridge.runBlock(MultiStepSuspendLambda(this, key, null, 6), null)
}
