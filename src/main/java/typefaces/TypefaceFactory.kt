/*
 * Returns null for an empty font array, a null stream, or any failure while copying or loading.
 * The cache file is deleted in every case once loading ends.
 */
package typefaces

import android.content.Context
import android.graphics.Typeface
import emoji.FontMetadataLoader.FontInfo
import java.io.File
import kotlin.math.abs

/** Builds typefaces from provider fonts: the best match for the style, copied to a cache file and loaded. */
object TypefaceFactory {
    @JvmField val impl = TypefaceFactory

    fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? {
        if (fonts.isEmpty()) return null
        val weight = if (style and Typeface.BOLD != 0) 700 else 400
        val italic = style and Typeface.ITALIC != 0
        // Scores each font as weight distance doubled, plus one for an italic mismatch, and takes
        // the first on ties. For bold italic, 700 upright scores 1 and beats 600 italic at 200.
        val font = fonts.minBy { abs(it.weight - weight) * 2 + if (it.italic == italic) 0 else 1 }
        val file = File.createTempFile(".font", null, context.cacheDir)
        return try {
            val input = context.contentResolver.openInputStream(font.uri) ?: return null
            input.use { src -> file.outputStream().use { src.copyTo(it) } }
            Typeface.createFromFile(file.path)
        } catch (e: Exception) {
            null
        } finally {
            file.delete()
        }
    }
}
