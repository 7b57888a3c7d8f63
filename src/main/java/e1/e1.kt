/*
 * Camera property holders; b_2 calls source once, at construction, with camera id b and keeps
 * whatever it returns, null included, in a.
 */
package e1

/** A camera's state: its first and second property sources. */
class e_2(@JvmField val a: S?, @JvmField val b: S?) {
    /** Reads a camera's properties. */
    class S(@JvmField val a: (String) -> Any?)
}

/** The properties [a] that [source] gives for camera [b]. */
class b_2(source: (String) -> Any?, @JvmField val b: String) {
    @JvmField
    val a: Any? = source(b)
}

/** Device setup result. */
class a_2(@JvmField val a: List<b_2>)
