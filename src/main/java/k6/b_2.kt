package k6

import app.camera.CameraSuspendBlock
import app.camera.MultiStepSuspendLambda
import o9.ContinuationBridge.runBlock
import o9.ContinuationBridge.suspendOrReturn

/** Preferences on data store [c]. */
class b_2(@JvmField val c: app.camera.i_2) {
    /** The value of [key], or [default] when missing. */
    suspend fun a(key: g2.d_2, default: Any?): Any? = runBlock(CameraSuspendBlock(this, key, default, null), null)

    /** Sets a Long key; answers the stored preferences. */
    suspend fun b(key: g2.d_2, value: Long): Any? = runBlock(CameraSuspendBlock(this, key, value, null, 10), null)

    /** Removes the named keys, or every key when [keys] is null. */
    suspend fun d(keys: List<String>?): Any? = suspendOrReturn { e5.r9_2.a(c, MultiStepSuspendLambda(keys, null, 7), it) }

    /** Edits the preferences with a plain function. */
    suspend fun f(edit: (Any?) -> Any?): Any? = suspendOrReturn { e5.r9_2.a(c, MultiStepSuspendLambda(edit, null, 10), it) }

    /** True when [names] is the shared empty set or names a key that is not stored. */
    suspend fun e(names: Set<*>): Any? = runBlock(MultiStepSuspendLambda(names, null, 9), suspendOrReturn { ka.g0_2.j(c.getData(), it) })
}
