package j0

/** A camera identifier. */
data class q_2(@JvmField val a: String)

/** A camera's stream config: frame-rate range [o], stream use case [p]. */
class f2_2(@JvmField val o: android.util.Range<Int>?, @JvmField val p: Int? = null)
