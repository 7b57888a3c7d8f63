/*
 * Turns a subscription count into sharing commands and emits them to the collector through
 * ContinuationBridge.
 */
package ka

import kotlinx.coroutines.delay

/** The while-subscribed strategy's transform: a subscription count to commands. */
class l0_2(@JvmField val a: m0_2?, @JvmField val c: Any?) : suspend (Any?, Any?) -> Unit {
    override suspend fun invoke(collector: Any?, count: Any?) {
        val out = collector as h_2
        val emit: suspend (i0_2) -> Unit = { v -> o9.ContinuationBridge.suspendOrReturn { out.b(v, it) } }
        if ((count as Int) > 0) return emit(i0_2.START)
        delay(a!!.a)
        // For example, with a=5000 and b=0, a drop to zero subscribers yields only the reset
        // command, five seconds later.
        if (a.b > 0) {
            emit(i0_2.STOP)
            delay(a.b)
        }
        emit(i0_2.STOP_AND_RESET_REPLAY_CACHE)
    }
}
