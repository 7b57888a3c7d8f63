/*
 * Puts one of two flow operators behind ka.g_2, chosen by k in init; x collects the built flow.
 * Every kind but 16 takes the dropWhile path, including the secondary constructor's kind 0.
 */
package a5

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.onStart

/** Flow operators: kind 16 runs block [a] before collecting flow [b]; (flow, block) drops while the block is true. */
class f_2(a: Any?, b: Any?, k: Int, d: Boolean) : ka.g_2 {
    private val f: Flow<Any?>

    init {
        @Suppress("UNCHECKED_CAST")
        f = if (k == 16) {
            // With kind 16 the roles swap: b is upstream and a is the block, run on the collector
            // before upstream starts.
            ka.g0_2.k(b as ka.g_2).onStart { (a as suspend (Any?) -> Any?)(this) }
        } else {
            ka.g0_2.k(a as ka.g_2).dropWhile { (b as suspend (Any?) -> Any?)(it) as Boolean }
        }
    }

    constructor(flow: ka.g_2, block: Any?) : this(flow, block, 0, false)

    override fun x(collector: ka.h_2, cont: Continuation<*>): Any? = ka.g0_2.w(f).x(collector, cont)
}
