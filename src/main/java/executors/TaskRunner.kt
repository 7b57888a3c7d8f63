/*
 * post returns false when the handler's looper is quitting and the task is dropped.
 */
package executors

import android.os.Handler

/** Runs posted tasks on its handler's thread. */
class TaskRunner(@JvmField val handler: Handler) {
    fun post(task: Runnable): Boolean = handler.post(task)
}
