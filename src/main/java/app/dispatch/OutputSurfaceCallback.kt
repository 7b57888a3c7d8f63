/*
 * Removing from the processor's map first means a surface already dropped is not unregistered
 * again; other kinds do nothing.
 */
package app.dispatch

import surfaces.OutputTarget

// Kind 0: an output is closed, so its surface leaves the processor and the renderer.
class OutputSurfaceCallback(
    private val kind: Int,
    private val task: TextureProcessor,
    private val output: OutputTarget,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> task.outputSurfaces.remove(output)?.let { task.renderer.unregisterOutputSurface(it) }
        }
    }
}
