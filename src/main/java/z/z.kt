/*
 * v_2 records each submission in h with a fresh ha.o_2, under a lock on h, and returns that
 * object. q0 launches block 18 over its queue and its qa.b_2 mutex. n0_2 holds 3A state, and reads
 * its owner g under the lock d.
 */
package z

import android.hardware.camera2.CameraCharacteristics
import app.camera.CameraSuspendBlock
import app.camera.MultiStepSuspendLambda
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

enum class a1_2 { DEFAULT }

enum class z0_2 { a, b }

/** 3A lock parameters. */
class a_2(@JvmField val a: Any?)

/** A pending entry. */
class o0_2(@JvmField val a: Any?)

/** The camera control: each submission is kept in [h] with the deferred that the graph completes. */
open class v_2 {
    @JvmField
    val h = ArrayList<Pair<Any?, ha.o_2>>()

    /**
     * h keeps submissions in order; c, g and e differ only in what they pair or store as the
     * request.
     */
    private fun submit(request: Any?): ha.o_2 = ha.o_2().also { synchronized(h) { h.add(request to it) } }

    /** Submits capture requests with a template. */
    fun c(requests: List<*>?, template: a1_2?): ha.d0_2 = submit(requests to template)

    /** Updates 3A with lock parameters and values. */
    fun g(lock: a_2?, values: Map<*, *>?): ha.d0_2 = submit(lock to values)

    /** Submits request parameters. */
    fun e(params: Map<*, *>, template: a1_2, mode: z0_2): ha.l1_2 = submit(params)

    companion object {
        @JvmStatic
        fun m(v: v_2): v_2 = v
    }
}

/** The pending queue [e], drained under [c] (block 18). */
class q0 {
    @JvmField
    val c = qa.b_2()
    @JvmField
    val e = ConcurrentLinkedQueue<o0_2>()

    /**
     * Launches the block in scope and returns its Job without waiting.
     */
    fun a(scope: CoroutineScope): Job = scope.launch { o9.ContinuationBridge.runBlock(CameraSuspendBlock(this@q0, null, 18), this) }
}

/**
 * The 3A state: camera [a], lock [d], controller [e], result waiters [f], owner [g], flash mode [h],
 * stream use case [i], torch [j], AE override [k], AF override [l].
 */
class n0_2(@JvmField val a: Info, @JvmField val m: CoroutineScope) {
    class Info(@JvmField val b: CameraCharacteristics?)

    @JvmField
    val d = Any()
    @JvmField
    var e: v_2? = null
    @JvmField
    val f = ArrayList<Any?>()
    @JvmField
    var g: Any? = null
    /**
     * h starts at 0, which d treats as auto flash.
     */
    @JvmField
    var h = 0
    @JvmField
    var i = 1
    @JvmField
    var j = false
    @JvmField
    var k: Int? = null
    @JvmField
    var l: Int? = null
    @JvmField
    var n: Throwable? = null

    /** Reports a failure. */
    fun c(error: Throwable) {
        // Keeps only the latest failure in n.
        n = error
        android.util.Log.w("CXCP", "3A update failed", error)
    }

    /** The AE mode for flash mode [mode] (0 auto, 1 on, other off), the torch or an override. */
    fun d(mode: Int, torch: Boolean, override: Int?): Int = override ?: when {
        // override wins over everything, and torch comes next whatever the mode: d(0, true, null)
        // is 1, d(0, false, null) is 2, and d(1, true, 7) is 7.
        torch -> 1
        mode == 0 -> 2
        mode == 1 -> 3
        else -> 1
    }

    /** Submits the 3A request for the current owner (case 15). */
    fun f(): Job {
        // Reads g once under d, so a later owner change does not alter this request.
        val owner = Ref.ObjectRef<Any?>().apply { element = synchronized(d) { g } }
        return m.launch { o9.ContinuationBridge.runBlock(MultiStepSuspendLambda(this@n0_2, owner, null, 15), this) }
    }
}
