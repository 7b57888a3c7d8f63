/*
 * Keys registrations by listener, so registering again replaces its activity and executor. c
 * copies the matching entries under the lock and then runs each listener on its own executor
 * outside the lock; an entry with a null activity never matches.
 */
package h3

import android.app.Activity
import java.util.concurrent.Executor

/** Window layout callbacks by activity; c delivers a layout to the activity's listeners. */
class a_2 {
    private val m = LinkedHashMap<Any, Pair<Activity?, Executor>>()

    fun a(activity: Activity?, executor: Executor, listener: (Any?) -> Unit) = synchronized(m) { m[listener] = activity to executor }

    fun b(listener: Any) = synchronized(m) { m.remove(listener) }

    @Suppress("UNCHECKED_CAST")
    fun c(activity: Activity, layout: Any?) = synchronized(m) { m.filterValues { it.first === activity }.toList() }
        .forEach { (l, p) -> p.second.execute { (l as (Any?) -> Unit)(layout) } }

    fun d(): Int = synchronized(m) { m.size }
}
