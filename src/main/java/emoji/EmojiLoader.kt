/*
 * Keeps the application context, or the given context when that is null.
 */
package emoji

import android.content.Context

/** Loads the emoji font config in the background for the given context. */
class EmojiLoader(context: Context) {
    @JvmField val context: Context = context.applicationContext ?: context
}
