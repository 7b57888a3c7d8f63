/*
 * A single abstract method, so Kotlin lambdas convert to it directly.
 */
package listeners

fun interface ChangeListener {
    fun onEvent(event: Any)
}
