package ka

/** A sharing strategy: eager, lazy, or while subscribed with a stop timeout and replay expiry. */
open class m0_2(@JvmField val a: Long = 0, @JvmField val b: Long = Long.MAX_VALUE)
