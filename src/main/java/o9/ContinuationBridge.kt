package o9

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The bridges between continuation-passing calls and suspend code. */
object ContinuationBridge {
    /** Runs [f] for a caller that passes its continuation: the result, or the marker. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun startOrReturn(cont: Continuation<*>, f: suspend () -> Any?): Any? =
        f.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)

    /** Runs a block (invoke(receiver, continuation)) from suspend code. */
    @Suppress("UNCHECKED_CAST")
    suspend fun runBlock(block: Any?, receiver: Any?): Any? = (block as suspend (Any?) -> Any?)(receiver)

    /** Awaits a continuation-passing call from suspend code. */
    suspend fun suspendOrReturn(call: (Continuation<Any?>) -> Any?): Any? = suspendCoroutineUninterceptedOrReturn(call)
}
