package u9

import java.io.File

object b_2 {
    /** copyTo with the default buffer (mask 4). */
    @JvmStatic
    fun a(from: File, to: File, mask: Int): File = from.copyTo(to)
}
