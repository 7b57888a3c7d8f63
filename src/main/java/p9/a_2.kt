/*
 * Base for hand-written state machines: the body lives in g, which is re-entered on every resume,
 * and g's final value or exception goes to the completion.
 */
package p9

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A continuation that runs [g] on each resume and resumes its completion once g returns a value
 * other than COROUTINE_SUSPENDED. A failure reaches g as a kotlin.a_2 (which kotlin.a_2.b rethrows).
 */
abstract class a_2(@JvmField val a: Int, completion: Continuation<*>?) : Continuation<Any?> {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val completion: Continuation<Any?>? = completion as Continuation<Any?>?

    /** The completion's context. */
    @JvmField
    val b: CoroutineContext? = completion?.context

    override val context: CoroutineContext
        get() = b!!

    protected abstract fun g(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val out = try {
            // Wrapping the failure in kotlin.a_2 lets g rethrow it through kotlin.a_2.b at the
            // point where it resumes.
            val r = g(result.getOrElse { kotlin.a_2(it) })
            // A suspended g resumes this continuation later, so the completion must not be resumed
            // now.
            if (r === COROUTINE_SUSPENDED) return
            Result.success(r)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(out)
    }
}
