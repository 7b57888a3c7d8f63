package transport

/** Where events go: the name of the backend that sends them. */
class TransportTarget(@JvmField val backendName: String)
