/*
 * decorate returns a new event with both metadata maps merged; on a shared key this backend's
 * value wins.
 */
package delivery

import backend.TransportBackend
import transport.TransportEvent

/** A backend that adds its metadata to every event before the event is stored. */
class EventBackend(@JvmField val metadata: Map<String, String>) : TransportBackend {

    fun decorate(event: TransportEvent): TransportEvent = TransportEvent(event.payload, event.metadata + metadata)
}
