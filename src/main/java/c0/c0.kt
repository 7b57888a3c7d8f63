/*
 * Small camera holders and a log helper; b("0") gives "Camera-0", and null gives "Camera-null".
 */
package c0

/** A value carrier. */
class c_2(@JvmField val a: Any?)

/** A camera error code. */
class j_2(@JvmField val a: Int)

object r_2 {
    /** A camera id for logs. */
    @JvmStatic
    fun b(cameraId: String?): String = "Camera-$cameraId"
}
