/*
 * Continuation-passing flow: x answers a result, or COROUTINE_SUSPENDED and resumes cont later.
 */
package ka

import kotlin.coroutines.Continuation

/** A flow: x collects it into a collector. */
fun interface g_2 {
    fun x(collector: h_2, cont: Continuation<*>): Any?
}
