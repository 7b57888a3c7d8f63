/*
 * Both methods always throw; returning Nothing lets callers use them as expressions.
 */
package errors

object Errors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun raise(): Nothing = throw UnsupportedOperationException()
}
