/*
 * A fun interface with one method, so a lambda can supply any value, null included.
 */
package providers

fun interface ValueProvider {
    fun get(): Any?
}
