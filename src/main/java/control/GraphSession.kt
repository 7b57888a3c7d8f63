/*
 * Pairs a graph with a lock object and a closed flag that starts false.
 */
package control

import graph.GraphState

// A session on a camera graph; closing it closes the graph's current handle.
class GraphSession(@JvmField val graph: GraphState) {
    @JvmField val lock = Any()
    @JvmField var closed = false
}
