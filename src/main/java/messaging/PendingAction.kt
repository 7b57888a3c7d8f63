/*
 * performed is set before the action runs, so a reentrant call, or a retry after the action
 * throws, does nothing.
 */
package messaging

/** An action held back until it is performed; it runs at most once. */
class PendingAction(private val action: Runnable) {
    @JvmField var performed = false

    fun perform() {
        if (performed) return
        performed = true
        action.run()
    }
}
