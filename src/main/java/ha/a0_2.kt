/*
 * Adapts untyped blocks to kotlinx coroutine builders. f casts each block to a suspend function on
 * CoroutineScope. z runs the block under withContext for a caller that passes its continuation. q
 * and d launch the block in the given scope and wrap the resulting Job in d0_2. A null context
 * becomes EmptyCoroutineContext, and a null start becomes CoroutineStart.DEFAULT.
 */
package ha

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext

/** Builders for the blocks (a block is invoke(scope, continuation)); the Int is the defaults mask. */
object a0_2 {
    @Suppress("UNCHECKED_CAST")
    private fun f(block: Any?) = block as suspend CoroutineScope.() -> Any?

    /** withContext. */
    @JvmStatic
    fun z(context: CoroutineContext?, block: Any?, cont: Continuation<*>): Any? =
        o9.ContinuationBridge.startOrReturn(cont) { withContext(context ?: EmptyCoroutineContext, f(block)) }

    /** launch. */
    @JvmStatic
    fun q(scope: CoroutineScope?, context: CoroutineContext?, block: Any?, mask: Int): d0_2 = d(scope, context, null, block, mask)

    /** launch. */
    @JvmStatic
    fun d(scope: CoroutineScope?, context: CoroutineContext?, start: CoroutineStart?, block: Any?, mask: Int): d0_2 =
        d0_2(scope!!.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { f(block)(this) })

    @JvmStatic
    fun o(scope: CoroutineScope?): Boolean = scope!!.isActive

    /**
     * Combines the scope's context with the given one the way launch does, and adds a default
     * dispatcher when neither context has one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun r(scope: CoroutineScope?, context: CoroutineContext?): CoroutineContext =
        scope!!.newCoroutineContext(context ?: EmptyCoroutineContext)
}
