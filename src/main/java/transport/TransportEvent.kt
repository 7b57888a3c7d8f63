package transport

/** An event to send through a transport, with its metadata. */
class TransportEvent(
    @JvmField val payload: Any?,
    @JvmField val metadata: Map<String, String> = emptyMap()
)
