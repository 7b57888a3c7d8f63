/*
 * Wraps the vararg array as a fixed-size list backed by it, without copying.
 */
package lists

object ArgPairs {
    @JvmStatic
    fun of(vararg items: Any?): List<Any?> = items.asList()
}
