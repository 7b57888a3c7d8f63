// Stand-in for the Flutter host's method channel: its handler takes the messages sent on its name.
package channel

class NamedChannel(@JvmField val messenger: Messenger, @JvmField val name: String, @JvmField val codec: Any?, @JvmField val taskQueue: Any?) {
    @JvmField var handler: Messenger.Handler? = null

    fun setHandler(handler: Messenger.Handler?) {
        this.handler = handler
        messenger.setMessageHandler(name, handler)
    }
}
