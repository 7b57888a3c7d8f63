/*
 * Gives proxy APIs one shared messenger, registry and codec; codec can only be read through
 * codec().
 */
package webview

import channel.Messenger

// What the proxy APIs share: the instance registry, the messenger and the codec of their channels.
class ProxyRegistrar(
    @JvmField val messenger: Messenger,
    @JvmField val instanceManager: PigeonInstanceRegistry,
    private val codec: Any?,
) {
    fun codec(): Any? = codec
}
