/*
 * Kinds 7 and 9 keep the last result; any other kind drops it.
 */
package callbacks

// Receives the result of a channel call; kind 7: a JavaScript channel message, whose result is kept.
class ReplyCallback(private val kind: Int) : (Any?) -> Unit {
    @JvmField var result: Any? = null

    override fun invoke(result: Any?) {
        when (kind) {
            7, 9 -> this.result = result
        }
    }
}
