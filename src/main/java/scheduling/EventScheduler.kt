/*
 * Holds the event store, the backends keyed by TransportTarget.backendName, and a guard that
 * serializes work on the store.
 */
package scheduling

import backend.TransportBackend
import java.util.logging.Logger

/** Schedules transport events: each goes to the backend registered under its target's name. */
class EventScheduler(@JvmField val eventStore: EventStore) {
    @JvmField val backendRegistry = HashMap<String, TransportBackend>()
    @JvmField val guard = Guard()

    /** Runs store work one task at a time. */
    class Guard {
        // Locks on the guard object. The lock is reentrant, so a guarded task can run another one
        // on the same thread without deadlock.
        fun runGuarded(task: Runnable) = synchronized(this) { task.run() }
    }

    companion object {
        @JvmField val LOGGER: Logger = Logger.getLogger("EventScheduler")
    }
}
