/*
 * result must be a Result; a success is ignored, and a failure is logged with its identifier and
 * exception.
 */
package webview

import android.util.Log

/** Gets the Result of removeStrongReference(identifier); a failure is logged. */
class RemovalCallback(@JvmField val identifier: Long, kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        (result as Result<*>).exceptionOrNull()?.let {
            Log.e("PigeonInstanceManager", "Failed to remove Dart strong reference with identifier: $identifier", it)
        }
    }
}
