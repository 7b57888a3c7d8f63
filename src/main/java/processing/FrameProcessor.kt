/*
 * enabled is volatile, so a change made on one thread is seen by the others.
 */
package processing

/** Processes camera frames; its renderer draws them to the registered outputs. */
class FrameProcessor(@JvmField val renderer: FrameRenderer) {
    @Volatile
    @JvmField
    var enabled = false
}
