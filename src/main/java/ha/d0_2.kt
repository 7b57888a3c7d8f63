/*
 * Adds onJoin, a select clause that fires once the wrapped job completes.
 */
package ha

import kotlinx.coroutines.Job

/** A job with its select clause. */
open class d0_2(k: Job) : l1_2(k) {
    fun j(): Any = k.onJoin
}
