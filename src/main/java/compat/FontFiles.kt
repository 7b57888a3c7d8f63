/*
 * Opens the descriptor through the content resolver and maps the whole file, from 0 to the
 * channel's size, as one buffer.
 */
package compat

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object FontFiles {
    /** Maps the font file behind uri read-only, or null when it can't be opened. */
    @JvmStatic
    fun mmap(context: Context, uri: Uri): ByteBuffer? = try {
        // A null descriptor gives null, and the mapping stays valid after use closes the stream
        // and descriptor.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
            FileInputStream(pfd.fileDescriptor).use { input ->
                val channel = input.channel
                channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        }
    } catch (e: IOException) {
        null
    }
}
