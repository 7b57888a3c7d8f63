/*
 * Holds one optional Runnable in a mutable field, null until set.
 */
package activity

class PendingRunnableHolder {
    @JvmField var pending: Runnable? = null
}
