// Stand-in for the Flutter host's event-channel stream handler.
package channel

interface EventStreamHandler {
    fun flushPending(sink: EventOutput)

    fun onCancel()
}
