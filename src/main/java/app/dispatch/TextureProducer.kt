/*
 * enabled is volatile, so other threads see changes without a lock.
 */
package app.dispatch

import processing.FrameRenderer

/** Produces camera frames into GL textures; its renderer draws them to the registered outputs. */
class TextureProducer(@JvmField val renderer: FrameRenderer) {
    @Volatile
    @JvmField
    var enabled = false
}
