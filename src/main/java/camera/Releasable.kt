/*
 * A one-method fun interface, so a lambda can serve as a release action.
 */
package camera

fun interface Releasable {
    fun release()
}
