/*
 * Decrements the collector count that q_2 kind 0 increments, ignoring the cause.
 */
package app.camera

/** A collector of the store's data ended. */
class t_2(@JvmField val a: j0_2, c: Any?) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(collector: Any?, cause: Any?): Any? = a.n.decrementAndGet()
}
