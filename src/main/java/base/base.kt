/*
 * Shared helpers: a feature's minimum version, a client holding its service proxy, and a null
 * check that throws NullPointerException.
 */
package base

fun interface ApiFeature {
    fun minVersion(): Int
}

/** A client connected to a service; getService gives the service proxy. */
open class BaseClient(private val service: Any?) {
    fun getService(): Any? = service
}

object Guards {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")
}
