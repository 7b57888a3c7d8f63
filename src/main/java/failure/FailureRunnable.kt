/*
 * The typeface passed is always null here, whatever the status this runnable was given.
 */
package failure

import bridge.Bridge

/** Hands a failed font request's status to the font bridge's callback. */
class FailureRunnable(@JvmField val bridge: Bridge, @JvmField val status: Int) : Runnable {
    override fun run() = bridge.deliver(null, status)
}
