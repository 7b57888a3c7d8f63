/*
 * load stores the callback, finds or lazily creates a single-thread executor under lock, and
 * queues a DispatchTask of kind 14 for this loader; retrieveFontInfo returns the first font that
 * fetch gives; cleanUp drops the callback and shuts down only an executor this loader made.
 */
@file:Suppress("DEPRECATION")

package emoji

import android.content.Context
import android.net.Uri
import android.provider.FontRequest
import android.provider.FontsContract
import app.dispatch.DispatchTask
import support.LoadCallback
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Loads the emoji font from its provider on executor (DispatchTask 14) and reports the metadata repo
 * to loadCallback. fetch asks the font provider for the request's fonts.
 */
class FontMetadataLoader @JvmOverloads constructor(
    @JvmField val context: Context,
    @JvmField val request: FontRequest,
    @JvmField val fetch: (Context, FontRequest) -> List<FontInfo> = ::fetchFromProvider,
) {
    /** One font of the provider's answer. */
    class FontInfo(
        @JvmField val uri: Uri,
        @JvmField val statusCode: Int,
        @JvmField val weight: Int = 400,
        @JvmField val italic: Boolean = false,
    )

    @JvmField val lock = Any()
    /**
     * An executor set here by the caller is used as is, and cleanUp never shuts it down.
     */
    @JvmField var executor: Executor? = null
    @JvmField var loadCallback: LoadCallback? = null
    private var ownExecutor: ExecutorService? = null

    fun load(callback: LoadCallback) {
        // Under lock, concurrent loads create at most one executor, and the latest callback
        // replaces any earlier one.
        val exec = synchronized(lock) {
            loadCallback = callback
            executor ?: Executors.newSingleThreadExecutor().also {
                ownExecutor = it
                executor = it
            }
        }
        exec.execute(DispatchTask(this, 14))
    }

    /**
     * An empty list throws, and any failure from fetch propagates to the caller.
     */
    fun retrieveFontInfo(): FontInfo =
        fetch(context, request).firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")

    fun cleanUp() {
        synchronized(lock) {
            loadCallback = null
            ownExecutor?.shutdown()
            ownExecutor = null
            executor = null
        }
    }

    companion object {
        @JvmStatic
        fun fetchFromProvider(context: Context, request: FontRequest): List<FontInfo> {
            // Blocks until the provider answers; the null cancellation signal means the call can't
            // be cancelled.
            val result = FontsContract.fetchFonts(context, null, request)
            if (result.statusCode != FontsContract.FontFamilyResult.STATUS_OK) {
                throw RuntimeException("fetchFonts failed (${result.statusCode})")
            }
            return result.fonts.map { FontInfo(it.uri, it.resultCode, it.weight, it.isItalic) }
        }
    }
}
