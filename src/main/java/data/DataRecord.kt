/*
 * Holds one payload, possibly null, that payload() returns unchanged.
 */
package data

class DataRecord(private val payload: Any?) {
    fun payload(): Any? = payload
}
