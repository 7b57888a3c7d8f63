/*
 * The contract j0_2 implements, with a written in continuation-passing style.
 */
package app.camera

import kotlin.coroutines.Continuation

/** A data store: its data flow, and a (updateData) with a transform block (a p9.h_2, see e5.r9_2.B). */
interface i_2 {
    fun getData(): ka.g_2

    fun a(transform: Function2<Any?, Any?, Any?>, cont: Continuation<*>): Any?
}
