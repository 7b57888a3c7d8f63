/*
 * Holds an atomic collecting flag and the job that collects the camera id flow.
 */
package camera

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

// Collects the flow of present camera ids while collecting is set.
class PresenceSource {
    @JvmField val collecting = AtomicBoolean(false)
    @JvmField var collectJob: Job? = null
}
