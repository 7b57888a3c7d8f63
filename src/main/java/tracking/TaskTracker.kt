/*
 * doneCount starts at zero and rises by one on each onTaskDone call.
 */
package tracking

// Counts the tasks that have finished, normally or not.
class TaskTracker {
    @JvmField var doneCount = 0

    fun onTaskDone() {
        doneCount++
    }
}
