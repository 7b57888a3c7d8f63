/*
 * Waits for the action to return before emitting once, so an invocation cancelled during the
 * action emits nothing.
 */
package ka

/** A latest-value transform: runs the action block on a value and emits its result. */
class s_2(@JvmField val a: Any?, @JvmField val c: Any?) : suspend (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: Any?, value: Any?) {
        val r = (a as suspend (Any?) -> Any?)(value)
        o9.ContinuationBridge.suspendOrReturn { (collector as h_2).b(r, it) }
    }
}
