/*
 * Shares release bookkeeping with its listeners: SurfaceReleaseListener lowers inputSurfaceCount,
 * and releaseIfReady clears the outputs only when released is set and the count is zero.
 */
package app.dispatch

import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.Surface
import java.util.concurrent.Executor

// Feeds camera input textures through the renderer to the output surfaces on the GL thread.
class TextureProcessor(
    @JvmField val renderer: TextureRenderer,
    @JvmField val glExecutor: Executor,
    @JvmField val glHandler: Handler,
) : SurfaceTexture.OnFrameAvailableListener {
    @JvmField var inputSurfaceCount = 0
    @JvmField var primaryTexture: SurfaceTexture? = null
    @JvmField var secondaryTexture: SurfaceTexture? = null
    @JvmField val outputSurfaces = LinkedHashMap<Any, Surface>()
    @JvmField var released = false

    // Once release is requested and no input surface is left, the outputs are dropped.
    fun releaseIfReady() {
        if (!released || inputSurfaceCount != 0) return
        outputSurfaces.values.forEach { renderer.unregisterOutputSurface(it) }
        outputSurfaces.clear()
        renderer.initialized.set(false)
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        // updateTexImage latches the newest frame into the texture and must run on the thread that
        // owns its GL context; frames arriving after release are not latched.
        if (!released) surfaceTexture.updateTexImage()
    }
}
