/*
 * Starts holding the given handle; GraphController.close swaps it for null in one atomic step.
 */
package graph

import java.util.concurrent.atomic.AtomicReference

// Holds the graph's current handle.
class GraphState(handle: GraphHandle) {
    @JvmField val current = AtomicReference<Any?>(handle)
}
