/*
 * c passes the suspending lock of k to ContinuationBridge along with the caller's continuation,
 * and e unlocks k for owner.
 */
package qa

import kotlin.coroutines.Continuation
import kotlinx.coroutines.sync.Mutex

/** A mutex: c locks (suspending), e unlocks. */
class b_2 {
    @JvmField
    val k = Mutex()

    fun c(cont: Continuation<*>): Any? = o9.ContinuationBridge.startOrReturn(cont) { k.lock() }

    fun e(owner: Any?) = k.unlock(owner)
}
