/*
 * Keeps a global registry by name, guarded by the map's own monitor; forName throws
 * IllegalStateException for unknown names.
 */
package apps

// A named app instance; deleting it removes it from the registry and notifies its listeners.
class AppInstance(@JvmField val name: String) {
    @JvmField val deleteListeners = ArrayList<Runnable>()

    fun delete() {
        synchronized(instances) {
            // A second delete returns here without notifying listeners again.
            if (instances.remove(name) !== this) return
        }
        // Listeners run after the lock is released.
        deleteListeners.forEach { it.run() }
    }

    companion object {
        @JvmField val instances = HashMap<String, AppInstance>()

        @JvmStatic
        fun forName(name: String): AppInstance = synchronized(instances) {
            instances[name] ?: throw IllegalStateException("AppInstance $name doesn't exist.")
        }
    }
}
