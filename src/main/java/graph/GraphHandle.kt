/*
 * Marks a handle closed; the volatile flag makes that change visible to other threads.
 */
package graph

class GraphHandle {
    @Volatile @JvmField var closed = false

    fun close() {
        closed = true
    }
}
