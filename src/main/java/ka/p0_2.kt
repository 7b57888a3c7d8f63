/*
 * Collects the MutableStateFlow through g0_2.w, so a collector gets the current value and then
 * each distinct change.
 */
package ka

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableStateFlow

/** A state flow. */
class p0_2(@JvmField val k: MutableStateFlow<Any?>) : g_2 {
    override fun x(collector: h_2, cont: Continuation<*>): Any? = g0_2.w(k).x(collector, cont)
}
