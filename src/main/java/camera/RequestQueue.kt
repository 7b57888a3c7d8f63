/*
 * active is volatile, so it can be read without the lock that guards the other fields.
 */
package camera

// Pending capture requests; current, count and items change together under lock.
class RequestQueue {
    @JvmField val lock = Any()
    @Volatile @JvmField var active = true
    @JvmField var current: Any? = null
    @JvmField var count = 0
    @JvmField val items = ArrayList<Any?>()
}
