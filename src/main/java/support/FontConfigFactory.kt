/*
 * Picks the first content provider for the emoji font action that belongs to a system app. It
 * reads that package's signatures and wraps a FontRequest for it in a FontLoader. Returns null
 * when no such provider exists or its package is gone by the time signatures are read.
 */
package support

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.FontRequest
import fonts.FontLoader

/** Builds the emoji font config from the system's emoji font provider, or null when there is none. */
object FontConfigFactory {

    class Config(@JvmField val loader: FontLoader)

    @JvmStatic
    fun create(context: Context): Config? {
        val pm = context.packageManager
        val provider = pm.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            .mapNotNull { it.providerInfo }
            .firstOrNull { (it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM != 0 } ?: return null
        return try {
            @Suppress("DEPRECATION")
            val signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures
                ?.map { it.toByteArray() }.orEmpty()
            // A package with no signatures still gives one certificate set, an empty one, rather
            // than null.
            val request = FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", listOf(signatures))
            Config(FontLoader(context.applicationContext ?: context, request))
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
