/*
 * invoke passes listener b to the b of a's backend.
 */
package g3

/** Unregisters listener [b] from tracker [a]'s backend. */
class j_2(@JvmField val a: b_2, @JvmField val b: i_2) : () -> Unit {
    override fun invoke() {
        a.b.b(b)
    }
}
