/*
 * The transform decides what, if anything, reaches downstream; the thrown AbortSignal carries this
 * collector as its argument.
 */
package forwarding

import flow.ValueCollector
import guard.AbortSignal
import ops.EmitTransform

/** Kind 2 forwards each value through the transform and aborts collection once the transform returns false. */
class ForwardingCollector(@JvmField val kind: Int, @JvmField val transform: EmitTransform, @JvmField val downstream: ValueCollector) : ValueCollector {
    override suspend fun emit(value: Any?) {
        if (!transform.apply(downstream, value)) throw AbortSignal(this)
    }
}
