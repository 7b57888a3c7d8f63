/*
 * close releases the underlying Surface right away, on the calling thread.
 */
package surfaces

import android.view.Surface

/** A surface kept by the registrar; close releases it. */
class SurfaceEntry(@JvmField val surface: Surface) {
    fun close() {
        surface.release()
    }
}
