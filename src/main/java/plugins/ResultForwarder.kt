/*
 * success walks a chain of forwarders to the first Reply; any other delegate, null included, drops
 * the value silently.
 */
package plugins

import channel.Messenger

// Passes a result on to its delegate: another forwarder or a reply.
class ResultForwarder(@JvmField val delegate: Any?) {
    fun success(value: Any?) {
        when (delegate) {
            is ResultForwarder -> delegate.success(value)
            is Messenger.Reply -> delegate.reply(value)
        }
    }
}
