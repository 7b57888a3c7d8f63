/*
 * Reads the camera's available-mode arrays; a null characteristics object or an absent key gives
 * an empty list.
 */
package f5

import android.hardware.camera2.CameraCharacteristics

/** The 3A modes a camera lists. */
object t_2 {
    private fun modes(m: CameraCharacteristics?, key: CameraCharacteristics.Key<IntArray>): List<Int> =
        m?.get(key)?.toList() ?: emptyList()

    /** AF modes. */
    @JvmStatic
    fun b(m: CameraCharacteristics?): List<Int> = modes(m, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)

    /** AWB modes. */
    @JvmStatic
    fun c(m: CameraCharacteristics?): List<Int> = modes(m, CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)

    /** The AE mode: [mode] when listed, else ON (1), else OFF (0). */
    @JvmStatic
    fun d(m: CameraCharacteristics?, mode: Int): Int {
        val ae = modes(m, CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)
        // Example: with [0, 1, 2] listed, mode 3 gives 1; with only [0] listed it gives 0, as does
        // an empty list.
        return if (ae.contains(mode)) mode else if (ae.contains(1)) 1 else 0
    }
}
