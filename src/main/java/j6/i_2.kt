/*
 * Throws NoWhenBranchMatchedException; its Nothing type lets callers use it in expression
 * position.
 */
package j6

object i_2 {
    /** A when with no matching branch. */
    @JvmStatic
    fun e(): Nothing = throw NoWhenBranchMatchedException()
}
