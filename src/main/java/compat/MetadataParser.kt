/*
 * Locates a byte range in an OpenType font by absolute reads on a duplicate, so the caller's
 * buffer keeps its position and limit; the returned slice shares the font's bytes.
 */
package compat

import java.io.IOException
import java.nio.ByteBuffer

/** Finds the emoji metadata in an OpenType font: the 'Emji' entry of its 'meta' table. */
object MetadataParser {
    private const val META_TAG = 0x6D657461
    private const val EMJI_TAG = 0x456D6A69
    private const val EMJI_TAG_DEPRECATED = 0x656D6A69

    @JvmStatic
    fun parse(font: ByteBuffer): ByteBuffer {
        val buffer = font.duplicate()
        // The table count is read unsigned from offset 4, and more than 100 is treated as
        // unreadable.
        val tableCount = buffer.getShort(4).toInt() and 0xFFFF
        if (tableCount > 100) throw IOException("Cannot read metadata.")
        for (i in 0 until tableCount) {
            // Records are 16 bytes long from offset 12, so record 2 starts at 44.
            val record = 12 + i * 16
            if (buffer.getInt(record) != META_TAG) continue
            val meta = buffer.getInt(record + 8)
            val maps = buffer.getInt(meta + 12)
            for (j in 0 until maps) {
                val map = meta + 16 + j * 12
                val tag = buffer.getInt(map)
                if (tag == EMJI_TAG || tag == EMJI_TAG_DEPRECATED) {
                    val start = meta + buffer.getInt(map + 4)
                    buffer.limit(start + buffer.getInt(map + 8)).position(start)
                    return buffer.slice()
                }
            }
            // Only the first matching record is searched, and a miss there ends the loop.
            break
        }
        throw IOException("Cannot read metadata.")
    }
}
