/*
 * Maps camera keys, null included, to entries; refresh runs the entry's listener and ignores a
 * null entry.
 */
package registry

/** The cameras by id; refresh notifies one entry's listener. */
class CameraRegistry {
    @JvmField val lock = Any()
    @JvmField val entries = HashMap<Any?, CameraEntry>()

    fun refresh(entry: CameraEntry?) {
        entry?.listener?.run()
    }
}
