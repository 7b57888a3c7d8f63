package replies

import channel.Messenger
import webview.PigeonError

// Turns a channel reply into a kotlin.Result for the callback. Kind 15: JavaScriptChannel.postMessage,
// answered by an empty list on success and [code, message, details] on error.
class ReplyAdapter(
    @JvmField val callback: (Any?) -> Unit,
    private val kind: Int,
) : Messenger.Reply {
    override fun reply(result: Any?) {
        when (kind) {
            15 -> callback(toResult(result, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage"))
            6 -> callback(toResult(result, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest"))
            7 -> callback(toResult(result, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading"))
            12 -> callback(toResult(result, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference"))
        }
    }

    private fun toResult(reply: Any?, channel: String): Result<Unit> = when {
        reply !is List<*> -> Result.failure(PigeonError("channel-error", "Unable to establish connection on channel: '$channel'.", ""))
        reply.size > 1 -> Result.failure(PigeonError(reply[0] as String, reply[1] as String?, reply[2] as String?))
        else -> Result.success(Unit)
    }
}
