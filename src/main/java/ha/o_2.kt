package ha

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/** A deferred (completable when made with no argument). */
class o_2(k: Job = CompletableDeferred<Any?>()) : d0_2(k) {
    /** await. */
    fun r(cont: Continuation<*>): Any? = o9.ContinuationBridge.startOrReturn(cont) { (k as Deferred<*>).await() }
}
