/*
 * Each instance adapts one kind of channel reply: kind chooses both how the reply is decoded and
 * the type that callback is cast to. A kind not listed does nothing.
 */
package replies

import channel.Messenger
import keyboard.KeyEventCallback
import webview.PigeonError

// Turns a channel reply into what its callback takes. Kinds 6, 7, 12 and 15: a kotlin.Result for a pigeon
// channel, answered by an empty list on success and [code, message, details] on error. Kind 29 passes the
// framework's answer to a key event ({"handled": true} or anything else) on to a reply as a flag; kind 24
// hands that flag to a key event callback.
class ReplyAdapter(
    @JvmField val callback: Any?,
    private val kind: Int,
) : Messenger.Reply {
    override fun reply(result: Any?) {
        when (kind) {
            15 -> pigeon(result, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage")
            6 -> pigeon(result, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest")
            7 -> pigeon(result, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading")
            12 -> pigeon(result, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference")
            // A reply that is not a map, lacks handled, or holds anything other than Boolean true
            // reports false.
            29 -> (callback as Messenger.Reply).reply((result as? Map<*, *>)?.get("handled") == true)
            24 -> (callback as KeyEventCallback).onHandled(result == true)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun pigeon(reply: Any?, channel: String) {
        (callback as (Any?) -> Unit)(toResult(reply, channel))
    }

    private fun toResult(reply: Any?, channel: String): Result<Unit> = when {
        // Anything that is not a list, null included, counts as a failed channel, and the message
        // names the channel.
        reply !is List<*> -> Result.failure(PigeonError("channel-error", "Unable to establish connection on channel: '$channel'.", ""))
        // More than one element means an error built from the first three elements in order; an
        // empty or one-element list is success.
        reply.size > 1 -> Result.failure(PigeonError(reply[0] as String, reply[1] as String?, reply[2] as String?))
        else -> Result.success(Unit)
    }
}
