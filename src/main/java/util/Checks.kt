/*
 * fail always throws IllegalArgumentException; its Nothing return type lets callers use it as an
 * expression.
 */
package util

object Checks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
