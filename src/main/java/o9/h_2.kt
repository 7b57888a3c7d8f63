package o9

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The bridges between continuation-passing calls and suspend code. */
object h_2 {
    /** Runs [f] for a caller that passes its continuation: the result, or the marker. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun s(cont: Continuation<*>, f: suspend () -> Any?): Any? =
        f.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)

    /** Awaits a continuation-passing call from suspend code. */
    /** Runs a block (invoke(receiver, continuation)) from suspend code. */
    @Suppress("UNCHECKED_CAST")
    suspend fun v(block: Any?, receiver: Any?): Any? = (block as suspend (Any?) -> Any?)(receiver)

    suspend fun u(call: (Continuation<Any?>) -> Any?): Any? = suspendCoroutineUninterceptedOrReturn(call)
}
