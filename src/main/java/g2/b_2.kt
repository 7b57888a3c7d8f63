/*
 * A preferences map with a freeze flag f: d and e check it first, while reads and equality ignore
 * it.
 */
package g2

/** Preferences: the map [a] of keys to values; frozen once stored. */
class b_2(@JvmField val a: MutableMap<d_2, Any?> = HashMap()) {
    @JvmField
    var f = false

    fun a(): Map<d_2, Any?> = a

    /** Fails when frozen. */
    fun b() = check(!f) { "Do mutate preferences once returned to DataStore." }

    fun c(key: d_2?): Any? = a[key]

    fun d(key: d_2): Any? {
        b()
        return a.remove(key)
    }

    fun e(key: d_2?, value: Any?) {
        b()
        // A null value removes the key; a null key with a non-null value throws
        // NullPointerException.
        if (value == null) a.remove(key) else a[key!!] = value
    }

    override fun equals(other: Any?) = other is b_2 && other.a == a

    override fun hashCode() = a.hashCode()
}
