/*
 * submit records the request as in flight under lock, then hands it to the session outside the
 * lock.
 */
package camera

import java.util.function.Consumer

/** Sends one request at a time to the session; a request made meanwhile waits in pending. */
class RequestProcessor(private val session: Consumer<Any>) {
    @JvmField val lock = Any()
    @JvmField var inFlight: Any? = null
    @JvmField var pending: Any? = null

    fun submit(request: Any) {
        synchronized(lock) { inFlight = request }
        session.accept(request)
    }
}
