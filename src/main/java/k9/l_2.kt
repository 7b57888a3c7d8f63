/*
 * Reads the size only through the Collection interface, so a plain iterable is never traversed.
 */
package k9

object l_2 {
    /** The size of a collection, 10 for other iterables. */
    @JvmStatic
    fun g(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10
}
