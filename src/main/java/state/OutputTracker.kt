/*
 * onEntry records only the entry's key, ignoring its value; a later output for the same key
 * replaces the earlier one.
 */
package state

import processing.FrameOutput

/** Keeps, for each output key, the frame output now handling it. */
class OutputTracker {
    @JvmField val outputs = HashMap<Any?, FrameOutput>()

    fun onEntry(output: FrameOutput, entry: Map.Entry<*, *>) {
        outputs[entry.key] = output
    }
}
