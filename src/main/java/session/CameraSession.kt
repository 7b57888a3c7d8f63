/*
 * detach drops only the camera reference; repository and selectedKeys stay, and selectedKeys is
 * null until assigned.
 */
package session

import registry.CameraRegistry

/** A camera's session over the registry; detach lets the camera go. */
class CameraSession(@JvmField val repository: CameraRegistry, @JvmField var camera: Any?) {
    @JvmField var selectedKeys: HashSet<Any?>? = null

    fun detach() {
        camera = null
    }
}
