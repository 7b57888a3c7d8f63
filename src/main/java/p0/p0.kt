/*
 * b2_2 accumulates frame-rate ranges; b wraps the result in a spec with no use case, using
 * Range(0, 0) when no range was added.
 */
package p0

import android.util.Range

/** Combines frame-rate ranges; [c] tells whether any was added. */
class b2_2 {
    @JvmField
    var a: Range<Int>? = null

    fun a(range: Range<Int>?) {
        // extend gives the span of both ranges, so [15,30] then [24,60] becomes [15,60]; null
        // ranges are skipped.
        if (range != null) a = a?.extend(range) ?: range
    }

    fun b(): c2_2 = c2_2(c2_2.S(a ?: Range(0, 0), null))

    fun c(): Boolean = a != null
}

/** A stream spec [g]. */
class c2_2(@JvmField val g: S) {
    /** Frame-rate range [r] and stream use case [c]. */
    class S(@JvmField val r: Range<Int>, @JvmField val c: Int?) {
        fun a(): Range<Int> = r
    }
}

/** A callback holder. */
class w0_2(@JvmField val a: Any?)
