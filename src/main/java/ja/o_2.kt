/*
 * Holds a channel result in b. a returns any result unchanged, n_2 included, but for an m_2 it
 * throws the cause, or a ClosedReceiveChannelException when there is no cause.
 */
package ja

/** A channel result: the value, n_2 or m_2. */
class o_2(@JvmField val b: Any?) {
    companion object {
        /** The value of a successful result; a closed one throws its cause. */
        @JvmStatic
        fun a(result: Any?): Any? {
            if (result is m_2) throw result.a ?: kotlinx.coroutines.channels.ClosedReceiveChannelException("Channel was closed")
            return result
        }
    }
}
