/*
 * Indexes messages by the "google.message_id" string in their data. A repeated id replaces the
 * stored message but keeps its first insertion position, and every message whose lookup gives null
 * shares the null key.
 */
package push

import messaging.PushMessage

/** Keeps the received messages that carry a notification, by message id. */
class MessageStore {
    @JvmField val messages = LinkedHashMap<String?, PushMessage>()

    fun storeMessage(message: PushMessage) {
        messages[message.data.getString("google.message_id")] = message
    }

    companion object {
        private val instance = MessageStore()

        @JvmStatic
        fun getInstance(): MessageStore = instance
    }
}
