/*
 * Starts its processing job on the given scope during construction; g records an end cause in c
 * and closes the input channel with it.
 */
package cb

import app.camera.CameraSuspendBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A pruning processing queue: items sent on [e] are batched into [f] and pruned by [a]; each left
 * item is processed by [b], one at a time (block 6).
 */
class i_2(scope: CoroutineScope, @JvmField val a: (Any?) -> Any?, @JvmField val b: suspend (Any?) -> Any?) {
    @JvmField
    val e = ja.h_2(kotlinx.coroutines.channels.Channel(kotlinx.coroutines.channels.Channel.UNLIMITED))
    @JvmField
    val f = ArrayDeque<Any?>()
    @JvmField
    var c: Throwable? = null
    /**
     * Declared after e and f, so both exist before the launched job can touch them.
     */
    @JvmField
    val d = scope.launch { o9.ContinuationBridge.runBlock(CameraSuspendBlock(this@i_2, null, 6), this) }

    companion object {
        /** The queue ended, with [error] or normally: no more items are taken. */
        @JvmStatic
        fun g(queue: i_2, error: Throwable?) {
            queue.c = error
            queue.e.k.close(error)
        }
    }
}
