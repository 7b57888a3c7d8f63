/*
 * Every kind except 0 takes the START comparison, not only kind 5.
 */
package app.camera

/** Predicates: kind 0 keeps states until a final one, kind 5 drops commands before START. */
class r_2(arity: Int, c: Any?, @JvmField val k: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(p: Any?): Any? = if (k == 0) p !is u0_2 else p != ka.i0_2.START
}
