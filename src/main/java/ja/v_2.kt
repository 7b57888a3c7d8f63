/*
 * Launches a producer block in a scope whose Job is a child of the context's Job, and closes the
 * shared channel when the block ends.
 */
package ja

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A producer: a scope whose block sends on the channel, closed when the block ends. */
class v_2(context: CoroutineContext, channel: h_2) : h_2(channel.k), CoroutineScope {
    @JvmField
    val j = Job(context[Job])
    override val coroutineContext: CoroutineContext = context + j

    @Suppress("UNCHECKED_CAST")
    fun h0(start: CoroutineStart, receiver: Any?, block: Any?) {
        // Receivers then see the block's failure or cancellation as the close cause; a normal end
        // closes with null.
        launch(start = start) { (block as suspend (Any?) -> Any?)(receiver) }.invokeOnCompletion { k.close(it) }
    }
}
