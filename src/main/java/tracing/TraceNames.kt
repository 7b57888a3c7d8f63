/*
 * A 200-character name becomes its first 127 characters; names of 127 or fewer pass unchanged.
 */
package tracing

object TraceNames {
    /** Trace section names are limited to 127 characters. */
    @JvmStatic
    fun truncate(name: String): String = if (name.length <= 127) name else name.substring(0, 127)
}
