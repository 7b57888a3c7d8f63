/*
 * Serves two shapes: a named channel on a messenger or, through the secondary constructor, an
 * emoji font holder whose channel fields are all null.
 */
package channels

import channel.Messenger

// A named message channel on the host messenger; the reply gets the handler's answer.
class ChannelHandle(
    @JvmField val messenger: Messenger?,
    @JvmField val name: String?,
    @JvmField val codec: Any?,
    @JvmField val taskQueue: Any?,
) {
    // The task runner that DispatchTask 3 posts this channel's message on.
    @JvmField var executor: Any? = null
    @JvmField var typeface: android.graphics.Typeface? = null
    @JvmField var metadata: Any? = null

    // The emoji metadata repo: the font's typeface and its metadata list.
    constructor(typeface: android.graphics.Typeface, metadata: Any?) : this(null, null, null, null) {
        this.typeface = typeface
        this.metadata = metadata
    }

    fun send(message: Any?, reply: Messenger.Reply?) {
        // On a font holder messenger is null, so send throws NullPointerException.
        messenger!!.send(name!!, message, reply)
    }
}
