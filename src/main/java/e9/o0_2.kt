/*
 * invoke sets key a to b in the b_2 it receives; a null b removes the key.
 */
package e9

/** An edit block: sets key [a] to [b] in the preferences it gets. */
class o0_2(@JvmField val a: g2.d_2?, @JvmField val b: Any?, c: Any?, k: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(p: Any?): Any? = (p as g2.b_2).e(a, b)
}
