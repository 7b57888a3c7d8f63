/*
 * codec is created on first use and is then shared by every PigeonInstanceApi.
 */
package webview

import channel.Messenger
import messaging.Codec

/** The Dart side of the instance manager, reached over messenger. */
class PigeonInstanceApi(@JvmField val messenger: Messenger) {
    companion object {
        @JvmField val codec: Lazy<Codec> = lazy { Codec() }
    }
}
