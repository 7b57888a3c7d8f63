/*
 * Both strategies are m0_2 instances with default values, told apart only by reference.
 */
package ka

/** The eager (a) and lazy (b) sharing strategies. */
object j0_2 {
    @JvmField
    val a = m0_2()

    @JvmField
    val b = m0_2()
}
