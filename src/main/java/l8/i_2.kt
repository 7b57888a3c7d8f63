/*
 * Wraps one AtomicInteger, exposed directly as b for atomic updates.
 */
package l8

import java.util.concurrent.atomic.AtomicInteger

/** An atomic counter. */
class i_2(value: Int) {
    @JvmField
    val b = AtomicInteger(value)
}
