/*
 * Keeps output surfaces in the order they were registered. Registering a surface that is already
 * present throws IllegalStateException and leaves the set unchanged.
 */
package processing

import camera.OutputSurface

/** Draws frames to each registered output surface; an output is registered once. */
class FrameRenderer {
    @JvmField val outputs = LinkedHashSet<OutputSurface>()

    fun registerOutput(output: OutputSurface) {
        check(outputs.add(output)) { "Output surface is already registered" }
    }
}
