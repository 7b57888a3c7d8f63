/*
 * Bundles a scheduler, a target and an event as a Runnable so persisting can be handed around; run
 * writes to the scheduler's own store.
 */
package scheduling

import transport.TransportEvent
import transport.TransportTarget

/** Store work run under the scheduler's guard; kind 0 persists the event for its target. */
class ScheduleTask(
    @JvmField val scheduler: EventScheduler,
    @JvmField val target: TransportTarget,
    @JvmField val event: TransportEvent,
    @JvmField val kind: Int
) : Runnable {
    override fun run() = scheduler.eventStore.persist(target, event)
}
