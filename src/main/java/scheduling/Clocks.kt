/*
 * DEFAULT is the system clock in UTC, one instance shared by all callers.
 */
package scheduling

object Clocks {
    @JvmField val DEFAULT: java.time.Clock = java.time.Clock.systemUTC()
}
