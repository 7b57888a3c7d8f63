/*
 * For kind 8, a is the list of waiters and b the reporter; other kinds call a with the value and
 * ignore b.
 */
package g9

/** Result callbacks: kind 8 hooks the 3A result waiters; other kinds pass the value to function [a]. */
class a1_2(@JvmField val k: Int, @JvmField val a: Any?, @JvmField val b: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (k) {
            // The submission ended: the waiters complete, or are cancelled and the error reported.
            8 -> {
                // A non-null value must be a Throwable, and it is reported once before any waiter
                // is touched.
                if (value != null) (b as z.n0_2).c(value as Throwable)
                for (w in a as List<*>) {
                    if (value == null) (w as ha.l1_2).S(Unit) else (w as ha.l1_2).k.cancel(kotlinx.coroutines.CancellationException("3A submit failed"))
                }
            }
            else -> (a as (Any?) -> Any?)(value)
        }
    }
}
