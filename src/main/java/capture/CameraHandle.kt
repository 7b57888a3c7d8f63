/*
 * Gives each opened camera one LiveData, so stateData returns the same object on every call.
 */
package capture

import androidx.lifecycle.LiveData
import camera.CameraStateSource

/** An opened camera, known by its id, with its observable state. */
class CameraHandle(private val cameraId: String) : CameraStateSource {
    @JvmField val state = LiveData()

    fun id(): String = cameraId

    override fun stateData(): LiveData = state
}
