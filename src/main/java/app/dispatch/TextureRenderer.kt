/*
 * Keeps the texture ids, the GL thread and a set of output surfaces; registering a surface twice
 * keeps one entry, and unregistering an absent one does nothing.
 */
package app.dispatch

import android.view.Surface
import java.util.concurrent.atomic.AtomicBoolean

// The GL renderer of a texture processor: its GL thread, input textures and output surfaces.
class TextureRenderer(
    @JvmField val primaryTextureId: Int,
    @JvmField val secondaryTextureId: Int,
) {
    @JvmField val initialized = AtomicBoolean(false)
    @JvmField var glThread: Thread? = null
    @JvmField val outputSurfaces = LinkedHashSet<Surface>()

    fun registerOutputSurface(surface: Surface) {
        outputSurfaces.add(surface)
    }

    fun unregisterOutputSurface(surface: Surface) {
        outputSurfaces.remove(surface)
    }
}
