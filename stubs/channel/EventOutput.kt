// Stand-in for the Flutter host's event sink: the receiving end of an event channel.
package channel

fun interface EventOutput {
    fun send(event: Map<*, *>)
}
