/*
 * Maps upstream store states to values for collectors: data yields its value, a failed read
 * rethrows its cause, and any other state, such as not yet read, is handed to ib.f_2.h with a
 * fixed message.
 */
package b7

import app.camera.d_2
import app.camera.x0_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.map

/** map; kind 5 turns store states into values (a failed read throws its cause). */
class c_2(a: ka.g_2, k: Int) : ka.g_2 {
    private val f = ka.g0_2.k(a).map {
        when (it) {
            is d_2 -> it.b
            is x0_2 -> throw it.b
            else -> ib.f_2.h("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        }
    }

    override fun x(collector: ka.h_2, cont: Continuation<*>): Any? = ka.g0_2.w(f).x(collector, cont)
}
