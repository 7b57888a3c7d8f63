/*
 * Builds the content URI from only the file's parent folder name and file name: parent share_plus
 * and name a.png give the path share_plus/a.png.
 */
package m1

import android.content.Context
import android.net.Uri
import java.io.File

/** A file provider's content URI for a file. */
object b_2 {
    @JvmStatic
    fun d(context: Context, authority: String, file: File): Uri =
        Uri.Builder().scheme("content").authority(authority).appendPath(file.parentFile?.name ?: "").appendPath(file.name).build()
}
