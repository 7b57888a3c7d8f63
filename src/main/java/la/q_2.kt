/*
 * Accepts each value and answers Unit at once, never suspending.
 */
package la

/** A collector that drops every value. */
object q_2 {
    @JvmField
    val a = ka.h_2 { _, _ -> Unit }
}
