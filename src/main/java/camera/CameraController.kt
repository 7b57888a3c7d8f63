/*
 * refresh runs the given Runnable synchronously on the calling thread.
 */
package camera

/** Re-applies the camera's current settings when asked to refresh. */
class CameraController(private val onRefresh: Runnable) {
    fun refresh() {
        onRefresh.run()
    }
}
