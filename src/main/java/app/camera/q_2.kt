/*
 * One block for two store jobs; any kind but 2 increments the collector count.
 */
package app.camera

/** Store blocks: kind 2 reads the state, kind 0 counts a new collector. */
class q_2(@JvmField val a: j0_2, c: Any?, @JvmField val k: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(p: Any?): Any? = if (k == 2) a.r() else a.n.incrementAndGet()
}
