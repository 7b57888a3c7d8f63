/*
 * Takes one of two roles, chosen by its constructor arguments. send casts context to Messenger and
 * delegate to the channel name. wrap looks for a ModeWrapper that already holds the same mode by
 * identity. If none exists, wrap builds one with context as a Context and keeps it in modes.
 */
package messaging

import android.content.Context
import android.view.ActionMode
import channel.Messenger
import collection.ArrayCache
import support.ModeWrapper
import support.SupportActionMode

/**
 * Either a message channel, built as (messenger, channel name), whose send hands a message to that
 * channel's handler; or an action-mode callback wrapper, built as (context, platform callback), that
 * wraps support modes (one wrapper per mode) and caches menu wrappers per menu.
 */
class Relay(@JvmField val context: Any?, @JvmField val delegate: Any?) {
    @JvmField val menuCache = ArrayCache()
    private val modes = ArrayList<ModeWrapper>()

    fun send(message: Any?, reply: Messenger.Reply?) = (context as Messenger).send(delegate as String, message, reply)

    fun wrap(mode: SupportActionMode): ActionMode {
        for (wrapper in modes) {
            if (wrapper.mode === mode) return wrapper
        }
        return ModeWrapper(context as Context, mode).also { modes.add(it) }
    }
}
