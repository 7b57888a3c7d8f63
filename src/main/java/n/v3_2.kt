/*
 * Share support: the authority and the pending-intent flag are computed on first use, and shared
 * files live in the cache directory's share_plus folder. c runs block 15 with a result wrapper
 * around the callback. The companion starts an intent from the activity when one is attached,
 * otherwise from the context. f keeps the part before the slash, so image/png gives image and png
 * gives *.
 */
package n

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.camera.CameraSuspendBlock
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The share plugin: [a] context, [b] activity, [e] dispatcher for preparing the intent. */
class v3_2(@JvmField val a: Context, @JvmField var b: Activity?, @JvmField val e: CoroutineDispatcher = Dispatchers.IO) {
    /** The file provider's authority. */
    @JvmField
    val f: Lazy<Any?> = lazy { a.packageName + ".flutter.share_provider" }
    /** Extra flags of the chooser's pending intent. */
    @JvmField
    val g: Lazy<Any?> = lazy { PendingIntent.FLAG_MUTABLE }

    /** The share folder. */
    fun g(): File = File(a.cacheDir, "share_plus")

    /** Shares [call] (block 15); [callback] gets a Result. */
    suspend fun c(call: Map<*, *>, callback: (Any?) -> Unit) =
        o9.ContinuationBridge.runBlock(CameraSuspendBlock(this, g9.a1_2(0, callback, null), call, null, 15), null)

    companion object {
        @JvmStatic
        fun a(h: v3_2, intent: Intent?) {
            val activity = h.b
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (activity != null) activity.startActivity(intent) else h.a.startActivity(intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** The top type of a MIME type. */
        @JvmStatic
        fun f(mime: String): String = if ('/' in mime) mime.substringBefore('/') else "*"
    }
}
