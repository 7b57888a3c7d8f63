/*
 * Bridges the continuation-passing g_2 and h_2 to kotlinx Flow in both directions: k wraps a g_2
 * as a Flow, and w wraps a Flow as a g_2. The operators convert with k, apply the kotlinx operator
 * and convert back with w.
 */
package ka

import ja.h_2 as Chan
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import o9.ContinuationBridge.startOrReturn
import o9.ContinuationBridge.suspendOrReturn

/** Flow operators over kotlinx flows; k and w convert between kotlinx flows and g_2. */
object g0_2 {
    @JvmStatic
    fun k(f: g_2): Flow<Any?> = object : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            // suspendOrReturn hands x the current continuation; a direct result returns at once,
            // while the suspension marker waits for a resume.
            suspendOrReturn { f.x(h_2 { v, c -> startOrReturn(c) { collector.emit(v) } }, it) }
        }
    }

    /**
     * Each value goes to c.b through suspendOrReturn, so a suspending collector pauses the
     * upstream collect.
     */
    @JvmStatic
    fun w(f: Flow<Any?>): g_2 = g_2 { c, cont -> startOrReturn(cont) { f.collect { v -> suspendOrReturn { c.b(v, it) } } } }

    /** first. */
    @JvmStatic
    fun j(f: g_2, cont: Continuation<*>): Any? = startOrReturn(cont) { k(f).first() }

    /** first matching a predicate block. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun i(f: g_2, predicate: Any?, cont: Continuation<*>): Any? =
        startOrReturn(cont) { k(f).first { (predicate as suspend (Any?) -> Boolean)(it) } }

    @JvmStatic
    fun g(f: g_2): g_2 = w(k(f).distinctUntilChanged())

    @JvmStatic
    fun e(f: g_2, capacity: Int): g_2 = w(k(f).buffer(capacity))

    /** Emits every element of a channel; consume cancels the channel (and its producer) at the end. */
    @JvmStatic
    fun h(collector: h_2, channel: Chan, consume: Boolean, cont: Continuation<*>): Any? = startOrReturn(cont) {
        try {
            for (e in channel.k) suspendOrReturn { collector.b(e, it) }
        } finally {
            // Runs on a normal end, a failure or a cancellation alike; a v_2 producer's Job is
            // cancelled too, so the producer stops even while it is not sending.
            if (consume) {
                channel.k.cancel()
                (channel as? ja.v_2)?.j?.cancel()
            }
        }
    }
}
