/*
 * Collects clauses through f in registration order, and c then runs one kotlinx select over them.
 * A SelectClause1 block receives the selected value, and any other clause is treated as
 * SelectClause0 and its block receives null. d behaves exactly like c.
 */
package pa

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.select

/** A select: f adds a clause with its block, c and d run kotlinx select over them. */
class c_2(@JvmField val a: CoroutineContext?) {
    @Volatile
    @JvmField
    var g: Any? = a_2()
    private val clauses = ArrayList<Pair<Any, Any?>>()

    fun f(clause: Any, block: Any?) {
        clauses.add(clause to block)
    }

    @Suppress("UNCHECKED_CAST")
    fun c(cont: Continuation<*>): Any? = o9.ContinuationBridge.startOrReturn(cont) {
        select<Any?> {
            // Registration order sets priority: when several clauses are ready at once, select
            // picks the one registered first.
            for ((clause, block) in clauses) {
                val b = block as suspend (Any?) -> Any?
                if (clause is SelectClause1<*>) (clause as SelectClause1<Any?>) { b(it) } else (clause as SelectClause0) { b(null) }
            }
        }
    }

    fun d(cont: Continuation<*>): Any? = c(cont)

    companion object {
        @JvmField
        val f: AtomicReferenceFieldUpdater<c_2, Any?> = AtomicReferenceFieldUpdater.newUpdater(c_2::class.java, Any::class.java, "g")
    }
}
