// Stands in for the share plugin's file provider (dev.fluttercommunity.plus.share): serves, read-only, the files
// under cacheDir/share_plus at the content URIs that m1.b_2.d makes (content://<authority>/share_plus/<name>).
package dev.fluttercommunity.plus.share

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

class ShareFileProvider : ContentProvider() {
    override fun onCreate() = true

    /** The shared file that [uri] names; a URI outside the share folder is refused. */
    private fun file(uri: Uri): File {
        val folder = File(context!!.cacheDir, "share_plus").canonicalFile
        val file = File(folder, uri.lastPathSegment ?: "").canonicalFile
        if (uri.pathSegments != listOf(folder.name, file.name) || file.parentFile != folder) throw SecurityException("Not a shared file: $uri")
        return file
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Only read mode opens here; androidx FileProvider, which the plugin's provider extends,
        // opens other modes as well.
        if (mode != "r") throw SecurityException("Shared files are read-only: $uri")
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file(uri).extension) ?: "application/octet-stream"

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val file = file(uri)
        val row = mapOf(OpenableColumns.DISPLAY_NAME to file.name, OpenableColumns.SIZE to file.length())
        val columns = projection?.filter { it in row } ?: row.keys.toList()
        return MatrixCursor(columns.toTypedArray(), 1).apply { addRow(columns.map { row[it] }) }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri = throw UnsupportedOperationException("Read-only")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        throw UnsupportedOperationException("Read-only")

    /**
     * Throws, whereas FileProvider's delete removes the file.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = throw UnsupportedOperationException("Read-only")
}
