/*
 * Exposes a LiveData of camera state, which CameraHandle implements.
 */
package camera

import androidx.lifecycle.LiveData

/** Something whose camera state can be observed. */
interface CameraStateSource {
    fun stateData(): LiveData?
}
