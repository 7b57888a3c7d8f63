/*
 * Groups the pipe's parts; the graph session is created on the first access to sessionLazy, and
 * closed starts false.
 */
package camera

import java.util.concurrent.atomic.AtomicBoolean

// The camera pipe: its request queue, the camera presence source and the lazily created graph session.
class CameraPipe(
    @JvmField val requestQueue: RequestQueue,
    @JvmField val presenceSource: PresenceSource,
    @JvmField val sessionLazy: Lazy<Any?>,
) {
    @JvmField val closed = AtomicBoolean(false)
}
