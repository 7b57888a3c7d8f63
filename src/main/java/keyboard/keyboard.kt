/*
 * A responder reports through the callback, possibly later, whether it handled each key event.
 */
package keyboard

import android.view.KeyEvent

fun interface KeyEventCallback {
    fun onHandled(handled: Boolean)
}

interface KeyEventResponder {
    fun onKeyEvent(event: KeyEvent, callback: KeyEventCallback)
}
