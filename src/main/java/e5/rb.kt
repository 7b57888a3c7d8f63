/*
 * a wraps a new Channel of the given capacity in ja.h_2; a null overflow means SUSPEND.
 */
package e5

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/** Channel factory. */
object rb {
    @JvmStatic
    fun a(capacity: Int, overflow: BufferOverflow?, onUndelivered: Any?, mask: Int): ja.h_2 =
        ja.h_2(Channel(capacity, overflow ?: BufferOverflow.SUSPEND))
}
