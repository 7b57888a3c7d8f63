/*
 * As a Runnable it always sends null on the ChannelHandle target, whatever the kind. As a reply it
 * hands the result to a ReplyAdapter built from the same target and kind.
 */
package pipe

import channel.Messenger
import channels.ChannelHandle
import replies.ReplyAdapter

/**
 * A task or channel reply picked by kind. Kind 2: sends the channel's empty message; kind 12: the reply
 * of removeStrongReference, handed to the callback as a Result.
 */
class TaggedTask(
    @JvmField val target: Any?,
    private val kind: Int,
) : Runnable, Messenger.Reply {
    override fun run() {
        (target as ChannelHandle).send(null, null)
    }

    override fun reply(result: Any?) {
        ReplyAdapter(target, kind).reply(result)
    }
}
