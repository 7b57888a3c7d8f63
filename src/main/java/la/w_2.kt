/*
 * Collects the count StateFlow through g0_2.w, delivering the current count first and then each
 * change.
 */
package la

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.StateFlow

/** A subscription count as a flow. */
class w_2(@JvmField val k: StateFlow<Int>) : ka.g_2 {
    override fun x(collector: ka.h_2, cont: Continuation<*>): Any? = ka.g0_2.w(k).x(collector, cont)
}
