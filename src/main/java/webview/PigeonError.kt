/*
 * A Throwable carrying a code and details; message also becomes the Throwable's message.
 */
package webview

class PigeonError(
    @JvmField val code: String,
    override val message: String?,
    @JvmField val details: Any?,
) : Throwable(message)
