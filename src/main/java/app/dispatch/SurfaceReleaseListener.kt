/*
 * Tears down one input surface for a TextureProcessor.
 */
package app.dispatch

import android.graphics.SurfaceTexture
import android.view.Surface

// Runs when the binding is done with an input surface: releases it and lets the processor finish.
class SurfaceReleaseListener(
    private val task: TextureProcessor,
    private val texture: SurfaceTexture,
    private val surface: Surface,
) : Runnable {
    override fun run() {
        // Detaching the frame listener first stops frame callbacks for a texture being released.
        texture.setOnFrameAvailableListener(null)
        texture.release()
        surface.release()
        // Lowered before releaseIfReady, which finishes only at zero.
        task.inputSurfaceCount--
        task.releaseIfReady()
    }
}
