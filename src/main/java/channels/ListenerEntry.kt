/*
 * enabled is a var, so auto-init can be switched after construction; isEnabled reads it.
 */
package channels

/** The messaging auto-init listener: when enabled, a data collection change refreshes the token. */
class ListenerEntry(@JvmField val autoInit: AutoInit) {
    class AutoInit(@JvmField val messaging: Any?, @JvmField var enabled: Boolean) {
        fun isEnabled(): Boolean = enabled
    }
}
