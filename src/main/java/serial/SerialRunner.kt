/*
 * Adds tasks to a concurrent queue, so execute may be called from any thread. Every execute call
 * submits one DispatchTask pass to executor, even when a pass is already pending.
 */
package serial

import app.dispatch.DispatchTask
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Runs its tasks one at a time, in order, on executor (each pass is a DispatchTask 28). */
class SerialRunner(@JvmField val executor: Executor) : Executor {
    @JvmField val queue = ConcurrentLinkedQueue<Runnable>()
    @JvmField val running = AtomicBoolean(false)

    override fun execute(task: Runnable) {
        queue.add(task)
        executor.execute(DispatchTask(this, 28))
    }
}
