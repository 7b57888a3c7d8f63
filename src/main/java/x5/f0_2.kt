/*
 * Builds f once from a and b. For kind 17, collection stops at the first element for which b
 * returns false, and that element is not emitted. Otherwise b runs when collection ends, receiving
 * the collector and the cause, which is null on a normal end. Each x call collects f anew.
 */
package x5

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.takeWhile

/** Flow operators on flow [a] with block [b]: kind 17 takes while the block is true, 15 runs it on completion. */
class f0_2(a: ka.g_2, b: Any?, k: Int, d: Boolean) : ka.g_2 {
    @Suppress("UNCHECKED_CAST")
    private val f: Flow<Any?> = if (k == 17) {
        ka.g0_2.k(a).takeWhile { (b as suspend (Any?) -> Any?)(it) as Boolean }
    } else {
        ka.g0_2.k(a).onCompletion { (b as suspend (Any?, Any?) -> Any?)(this, it) }
    }

    override fun x(collector: ka.h_2, cont: Continuation<*>): Any? = ka.g0_2.w(f).x(collector, cont)
}
