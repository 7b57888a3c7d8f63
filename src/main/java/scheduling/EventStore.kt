/*
 * persist appends target and event pairs under a lock on the list, in the order of the calls, and
 * keeps duplicates.
 */
package scheduling

/** The store of events waiting for upload. */
open class EventStore {
    @JvmField val events = ArrayList<Pair<transport.TransportTarget, transport.TransportEvent>>()

    fun persist(target: transport.TransportTarget, event: transport.TransportEvent) {
        synchronized(events) { events.add(target to event) }
    }
}
