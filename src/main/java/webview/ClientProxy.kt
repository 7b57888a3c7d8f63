/*
 * Holds its ProxyApi; marker is Unit, one object shared by every client.
 */
package webview

/** A WebViewClient whose callbacks go to Dart through its API. */
class ClientProxy(@JvmField val api: ProxyApi) {
    companion object {
        /** What a callback returns when it fails before sending. */
        @JvmField val marker: Any = Unit
    }
}
