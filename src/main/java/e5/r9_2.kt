/*
 * a wraps the transform in a B whose function copies the incoming b_2's map into a new b_2 before
 * the transform runs, so the store's original instance is never edited; store.a receives B and the
 * continuation.
 */
package e5

import app.camera.i_2
import kotlin.coroutines.Continuation

/** Edits a preferences store: the block changes a copy, which is stored frozen. */
object r9_2 {
    /** A store transform: a block that runs suspend function [f] on its argument. */
    class B(@JvmField val f: suspend (Any?) -> Any?, completion: Continuation<*>?) : p9.h_2(2, completion), Function2<Any?, Any?, Any?> {
        @JvmField
        var label = 0
        @JvmField
        var arg: Any? = null

        constructor(f: suspend (Any?) -> Any?) : this(f, null)

        /**
         * Each call makes a new B, so label and arg belong to one run.
         */
        override fun c(value: Any?, completion: Continuation<*>?): Continuation<*> = B(f, completion).also { it.arg = value }

        override fun g(result: Any?): Any? {
            kotlin.a_2.b(result)
            // label 1 means f already ran, so a resumption returns its result.
            if (label == 1) return result
            label = 1
            return o9.ContinuationBridge.startOrReturn(this) { f(arg) }
        }

        override fun invoke(p1: Any?, p2: Any?): Any? = (c(p1, p2 as Continuation<*>?) as B).g(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(store: i_2, transform: Any?, cont: Continuation<*>): Any? = store.a(B({ p ->
        val m = g2.b_2(HashMap((p as g2.b_2).a))
        (transform as suspend (Any?) -> Any?)(m)
        // Frozen only after the transform returns: its own edits pass b_2's check, and later edits
        // fail it.
        m.f = true
        m
    }), cont)
}
