/*
 * Yields, then atomically takes the shared handle; a second close finds null and does nothing.
 */
package graph

import kotlinx.coroutines.yield

/** Owns the graph state; close drops and closes the current graph handle. */
class GraphController(@JvmField val state: GraphState) {
    suspend fun close() {
        yield()
        (state.current.getAndSet(null) as GraphHandle?)?.close()
    }
}
