/*
 * The maps link identifiers and instances in both directions. The handler always uses the main
 * looper, whatever thread builds the registry.
 */
package webview

import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchTask
import holders.ValueHolder
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

// Tracks the native instances shared with Dart by identifier; references that get collected are
// drained from referenceQueue every clearDelayMillis by releaseTask.
class PigeonInstanceRegistry(@JvmField val listenerHolder: ValueHolder) {
    @JvmField val weakInstances = HashMap<Long, WeakReference<Any>>()
    @JvmField val strongInstances = HashMap<Long, Any>()
    @JvmField val identifiersByReference = HashMap<Any, Long>()
    @JvmField val referenceQueue = ReferenceQueue<Any>()
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val releaseTask: Runnable = DispatchTask(this, 12)
    @JvmField var clearDelayMillis = 3000L
    @JvmField var stopped = false

    init {
        // Uses clearDelayMillis as it is at construction, so later changes do not move this first
        // run.
        handler.postDelayed(releaseTask, clearDelayMillis)
    }

    /**
     * Compares by identity across every weak reference. A collected reference returns null, so
     * containsInstance(null) is true until such references are removed.
     */
    fun containsInstance(instance: Any?): Boolean = weakInstances.values.any { it.get() === instance }
}
