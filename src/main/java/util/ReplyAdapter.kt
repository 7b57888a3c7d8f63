package util

import channel.Messenger
import keyboard.KeyEventCallback

/**
 * Kind 29 reads the framework's answer to a key event ({"handled": true} or anything else) and passes
 * the flag on to its target reply; kind 24 hands that flag to a key event callback.
 */
class ReplyAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : Messenger.Reply {
    override fun reply(result: Any?) {
        when (kind) {
            29 -> (target as Messenger.Reply).reply((result as? Map<*, *>)?.get("handled") == true)
            else -> (target as KeyEventCallback).onHandled(result == true)
        }
    }
}
