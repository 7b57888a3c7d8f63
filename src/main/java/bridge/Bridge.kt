/*
 * One class holds two callback shapes, picked by which method the caller uses: onMessage for
 * channel calls, deliver for font results.
 */
package bridge

import android.graphics.Typeface
import app.util.MultiTypeHandler
import channel.Messenger

/**
 * Ties a callback target to the code that answers it. Kinds 17 and 20 are the method-call handlers of the
 * localization and platform-views channels: calls go to the message handler set in the target
 * MultiTypeHandler's secondary, and with none set they are answered with null. Font bridges hold a
 * (typeface, status) callback; key-event bridges hold the relay.
 */
class Bridge(@JvmField val target: Any?, @JvmField val kind: Int) : Messenger.Handler {
    override fun onMessage(message: Any?, reply: Messenger.Reply?) {
        // The secondary is looked up on every message, so a handler set later serves the next
        // call.
        val handler = (target as MultiTypeHandler).secondary as? Messenger.Handler
        if (handler != null) handler.onMessage(message, reply) else reply?.reply(null)
    }

    @Suppress("UNCHECKED_CAST")
    fun deliver(typeface: Typeface?, status: Int) = (target as (Typeface?, Int) -> Unit)(typeface, status)
}
