/*
 * Caches one stored value in a state flow and runs updates one at a time through an actor fed by
 * an unlimited channel. r fills the cache from storage on first use; w, run by the actor, reads
 * the current state, applies the transform in the caller's context, and writes and bumps the
 * version only when the value changed. When the scope's job completes, the cache is pinned to a
 * final state and the channel is closed with the same cause.
 */
package app.camera

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * A data store on scope [c]: [read] gives the stored value, [write] stores a new one. Reading runs
 * block 0, updating block 1, whose actor [l] runs each update in order.
 */
class j0_2(@JvmField val c: CoroutineScope, private val read: () -> Any?, private val write: (Any?) -> Unit) : i_2 {
    /** The cache: its state flow [b]; a final state stays. */
    class H {
        @JvmField
        val b = ka.p0_2(MutableStateFlow<Any?>(f1_2()))

        fun C(): e1_2 = b.k.value as e1_2

        fun u(s: e1_2) {
            // Once a final state is in, later sets are ignored.
            if (b.k.value !is u0_2) b.k.value = s
        }
    }

    /** The actor: e_2 kind 4 on scope [b] runs [c] for each message of [d]; [e] counts them. */
    class A(@JvmField val b: CoroutineScope, @JvmField val c: suspend (Any?) -> Unit) {
        @JvmField
        val d = ja.h_2(Channel(Channel.UNLIMITED))
        @JvmField
        val e = l8.i_2(0)
    }

    @JvmField
    val h = H()
    /** Collectors of the data. */
    @JvmField
    val n = AtomicInteger()
    @JvmField
    val l = A(c) { w(it as v0_2) }

    init {
        // With no Job in the scope's context nothing is registered, and the cache never turns
        // final.
        c.coroutineContext[Job]?.invokeOnCompletion {
            h.u(u0_2(it))
            l.d.k.close(it)
        }
    }

    /** The current state, read from storage when there is no data yet. */
    suspend fun r(): e1_2 {
        val s = h.C()
        if (s is d_2 || s is u0_2) return s
        h.u(try {
            // A first read gets version 0; each changed update adds one, so two changes later the
            // version is 2.
            d_2(0, read())
        } catch (e: Throwable) {
            x0_2(e)
        })
        return h.C()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun w(m: v0_2) {
        (m.b.k as CompletableDeferred<Any?>).completeWith(runCatching {
            val cur = r()
            if (cur is x0_2) throw cur.b
            cur as d_2
            val v = withContext(m.d) { (m.a as suspend (Any?) -> Any?)(cur.b) }
            if (v != cur.b) {
                write(v)
                h.u(d_2(cur.a + 1, v))
            }
            v
        })
    }

    override fun getData(): ka.g_2 = ka.g_2 { collector, cont -> CameraSuspendBlock(this, null, 0).invoke(collector, cont) }

    override fun a(transform: Function2<Any?, Any?, Any?>, cont: Continuation<*>): Any? = ha.a0_2.z(null, CameraSuspendBlock(this, transform, null), cont)
}
