/*
 * Boxes a failure so it can travel as a plain result; b throws the boxed failure again at the
 * receiver.
 */
package kotlin

/** A failed result as the blocks' g receives it. */
class a_2(@JvmField val a: Throwable) {
    companion object {
        /** Rethrows a failed result. */
        @JvmStatic
        fun b(result: Any?) {
            if (result is a_2) throw result.a
        }
    }
}
