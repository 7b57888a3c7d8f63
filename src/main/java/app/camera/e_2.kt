/*
 * invoke picks the job by kind; the two-argument constructor fixes kind 1, which, like every kind
 * besides 4 and 13, takes the queue path.
 */
package app.camera

import kotlin.coroutines.Continuation
import kotlinx.coroutines.ensureActive

/**
 * Scope blocks: kind 4 is the store actor's consumer (runs each queued message), kind 13 a channel
 * flow's producer, and (queue, item) a pruning queue's job for one item.
 */
class e_2 private constructor(@JvmField val a: Any?, @JvmField val b: Any?, c: Any?, @JvmField val k: Int) : suspend (Any?) -> Any? {
    constructor(a: Any?, b: Any?, c: Continuation<*>?) : this(a, b, c, 1)

    constructor(a: Any?, c: Continuation<*>?, k: Int) : this(a, null, c, k)

    override suspend fun invoke(scope: Any?): Any? = when (k) {
        4 -> {
            val actor = a as j0_2.A
            do {
                // Throws once scope b is cancelled, ending the loop before the next receive.
                actor.b.ensureActive()
                actor.c(actor.d.k.receive())
            } while (actor.e.b.decrementAndGet() != 0)
        }
        13 -> o9.ContinuationBridge.suspendOrReturn { (a as la.e_2).d(scope as ja.v_2, it) }
        else -> (a as cb.i_2).b(b)
    }
}
