/*
 * The returned list is backed by the vararg array, so add or remove throws
 * UnsupportedOperationException.
 */
package util

/** Fixed-size argument lists for channel messages. */
object Lists {
    @JvmStatic
    fun listOf(vararg items: Any?): List<Any?> = items.asList()
}
