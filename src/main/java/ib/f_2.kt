/*
 * Throws IllegalStateException from h or IllegalArgumentException from k, carrying the message.
 */
package ib

object f_2 {
    @JvmStatic
    fun h(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun k(message: String): Nothing = throw IllegalArgumentException(message)
}
