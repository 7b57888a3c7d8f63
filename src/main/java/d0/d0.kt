/*
 * Camera backend pieces: k0_2's a starts a CameraSuspendBlock of kind 2 asynchronously in the
 * caller's scope; k2_2 opens cameras through an Opener and launches kind 4 blocks; m0_2 passes
 * each value with its camera id to a p0_2. The rest are small holders that other code fills or
 * reads.
 */
package d0

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import app.camera.CameraSuspendBlock
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/** The camera backend: the active graphs [g] (read under [f]) and the devices [d]. */
class k0_2(@JvmField val d: Devices) {
    @JvmField
    val f = Any()
    /**
     * A read-only Set held in a var: a change assigns a new set instead of mutating this one.
     */
    @JvmField
    var g: Set<v0_2> = emptySet()

    /** The devices: their scope [a] and their request queue [e]. */
    class Devices(@JvmField val a: Scope, @JvmField val e: Requests)
    class Scope(@JvmField val a: Jobs)
    class Jobs(@JvmField val h: ha.l1_2)
    class Requests(@JvmField val e: ja.h_2)

    /** shutdownAsync: runs block 2. */
    fun a(scope: CoroutineScope): Deferred<Any?> = scope.async { o9.ContinuationBridge.runBlock(CameraSuspendBlock(this@k0_2, null, 2), this) }
}

/** A camera graph; c awaits its closure (true when it closed cleanly). */
class v0_2 {
    @JvmField
    val a = ha.o_2()

    /**
     * Passes the continuation to a's r and returns its result unchanged.
     */
    fun c(cont: Continuation<*>): Any? = a.r(cont)
}

/** The close-all request; [a] completes once every camera is closed. */
class x3_2 {
    @JvmField
    val a = ha.o_2()
}

/** Receives a camera's events. */
fun interface p0_2 {
    fun a(cameraId: String?, event: Any?)
}

/** Event collectors: kind 0 hands each event of camera [b] to [c]. */
class m0_2(@JvmField val k: Int, @JvmField val b: String?, @JvmField val c: p0_2?) : ka.h_2 {
    override fun b(value: Any?, cont: Continuation<*>): Any? {
        // With no listener the value is dropped, yet Unit is returned either way.
        c?.a(b, value)
        return Unit
    }
}

/** Hears a camera open's device or error. */
fun interface j_2 {
    fun b(device: Any?, error: i_2?)
}

enum class y2 { CAMERA2_EXCEPTION }

/** A camera error: kind, code, cause. */
class i_2(@JvmField val a: y2, @JvmField val b: c0.j_2, @JvmField val c: Throwable?, k: Int)

/** Opens cameras with opener [a] (block 4). */
class k2_2(@JvmField val a: Opener) {
    fun interface Opener {
        fun U(cameraId: String?, listener: j_2): Any?
    }

    constructor(manager: CameraManager) : this(SystemOpener(manager))

    /** Opens through the system's camera manager; what openCamera throws at once is left to block 4. */
    class SystemOpener(@JvmField val manager: CameraManager) : Opener {
        override fun U(cameraId: String?, listener: j_2): Any? {
            // A null id throws NullPointerException here; the callbacks run on the main looper's
            // thread.
            manager.openCamera(cameraId!!, object : CameraDevice.StateCallback() {
                // Only a successful open reaches the listener, and its error is always null.
                override fun onOpened(device: CameraDevice) = listener.b(device, null)

                // A device that disconnects or fails is closed.
                override fun onDisconnected(device: CameraDevice) = device.close()

                override fun onError(device: CameraDevice, error: Int) = device.close()
            }, Handler(Looper.getMainLooper()))
            // Returns at once; the device reaches the listener later.
            return Unit
        }
    }

    /**
     * Returns once the coroutine is launched, not when it finishes; the Job is the caller's handle
     * on it.
     */
    fun b(scope: CoroutineScope, cameraId: String?, listener: j_2): Job =
        scope.launch { o9.ContinuationBridge.runBlock(CameraSuspendBlock(this@k2_2, cameraId, listener, null, 4), this) }
}

/** Kind 1: clears the pruning queue's running job once it ends. */
class t2_2(@JvmField val a: Ref.ObjectRef<Any?>, c: Continuation<*>?, @JvmField val k: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(p: Any?): Any? {
        // The argument is ignored; any later read of the shared reference sees null.
        a.element = null
        return Unit
    }
}

/** Kind 1: true once there is a subscriber. */
class i2_2(n: Int, c: Continuation<*>?, @JvmField val k: Int) : suspend (Any?) -> Any? {
    /**
     * A non-Int argument throws ClassCastException; 0 gives false and 3 gives true.
     */
    override suspend fun invoke(p: Any?): Any? = (p as Int) > 0
}

/** A value target. */
class f_2 {
    @JvmField
    var a: Any? = null

    fun n(value: Any?) {
        // Each call overwrites a, so only the latest value is kept.
        a = value
    }
}

/** A set of targets [e]. */
class h0_2(@JvmField val e: List<f_2>)

/** A closable step. */
class w2_2 {
    @JvmField
    var a = false

    fun o() {
        // o sets a to true each time, so repeat calls leave it true.
        a = true
    }
}

/** A completer. */
class k4_2 {
    @JvmField
    val b = kotlinx.coroutines.CompletableDeferred<Any?>()

    fun a(value: Any?) {
        // Only the first value completes b; after that, complete returns false and changes
        // nothing.
        b.complete(value)
    }
}

/** Reports device errors: a(cameraId, code, willRetry). */
fun interface o1_2 {
    fun a(cameraId: String, code: Int, retry: Boolean)
}

/** A camera device: error reporter [c] and state [l]. */
class i1_2(@JvmField val c: o1_2, @JvmField val l: kotlinx.coroutines.flow.StateFlow<Any?>)

/** Looks values up by name. */
class p1_2(@JvmField val a: Map<String, Any?>) {
    /**
     * A missing name and a name mapped to null both give null.
     */
    fun d(name: String): Any? = a[name]
}
