/*
 * Being a fun interface, it can be created from a Kotlin lambda.
 */
package consumers

/** Accepts one value. */
fun interface ValueConsumer {
    fun accept(value: Any?)
}
