/*
 * g0_2 runs camera queries and camera-set handling as coroutines in scope i and keeps the latest
 * set and error. i0_2 lazily derives resources from the cameras in a and collects callbacks. a
 * returns its completer before the launched case 11 finishes, and b returns the collecting Job.
 */
package u

import android.hardware.camera2.CameraManager
import android.util.Log
import app.camera.CameraSuspendBlock
import app.camera.MultiStepSuspendLambda
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The camera presence source: monitoring flag [h], the system's cameras [j], the last set [d]. */
class g0_2(@JvmField val j: CameraManager, @JvmField val i: CoroutineScope) {
    @JvmField
    val h = AtomicBoolean(true)
    @JvmField
    var d: List<*>? = null
    @JvmField
    var e: Throwable? = null

    /** A fresh query of the system's camera ids (case 11). */
    fun a(): n5.a_2 {
        val completer = i1.i_2()
        i.launch { o9.ContinuationBridge.runBlock(MultiStepSuspendLambda(this@g0_2, completer, null, 11), this) }
        return completer
    }

    /** A new camera set, or null with the error. */
    fun c(cameras: List<*>?, error: Throwable?) {
        d = cameras
        e = error
    }

    /** Feeds each camera set of [flow] through block 14. */
    @Suppress("UNCHECKED_CAST")
    fun b(flow: Flow<List<*>>) = i.launch {
        // One flag, true at the start, is shared by every emission's call to block 14.
        val first = Ref.BooleanRef().apply { element = true }
        val block = CameraSuspendBlock(this@g0_2, first, null, 14) as suspend (Any?) -> Any?
        // A failed emission is logged and the collection goes on; a cancellation ends it.
        flow.collect {
            // Only failures inside block 14 are caught here; an exception thrown by flow itself
            // ends the collection.
            try {
                block(it)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("PipePresenceSrc", "Failed to handle camera set", e)
            }
        }
    }
}

/** Resources of the selected cameras [a]: frame-rate ranges [e] and stream spec [f]. */
class i0_2(@JvmField val a: Set<*>, b: Boolean) {
    /**
     * Only elements that are j0.f2_2 contribute their o; all other elements are skipped.
     */
    @JvmField
    val e: Lazy<p0.b2_2> = lazy { val b = p0.b2_2(); for (c in a) if (c is j0.f2_2) b.a(c.o); b }
    /**
     * Reads e first, then takes p from the first j0.f2_2 in a whose p is non-null, or null if
     * there is none. lazy is synchronized, so each value is computed only once.
     */
    @JvmField
    val f: Lazy<p0.c2_2> = lazy { p0.c2_2(p0.c2_2.S(e.value.b().g.r, a.firstNotNullOfOrNull { (it as? j0.f2_2)?.p })) }
    @JvmField
    val c = ArrayList<Any?>()

    /** Registers a callback. */
    fun a(callback: Any?) {
        c.add(callback)
    }
}
