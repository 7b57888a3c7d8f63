/*
 * Wraps map, list and set payloads in read-only views that still reflect later changes to the
 * wrapped collection.
 */
package app.util

import java.util.Collections

object Converters {
    /** A read-only view of a map, list or set payload; other values as they are. */
    @JvmStatic
    fun wrap(value: Any?): Any? = when (value) {
        is Map<*, *> -> Collections.unmodifiableMap(value)
        is List<*> -> Collections.unmodifiableList(value)
        is Set<*> -> Collections.unmodifiableSet(value)
        else -> value
    }
}
