/*
 * A fun interface, so a lambda can receive the Play services Task passed to onComplete.
 */
package tasks

import com.google.android.gms.tasks.Task

fun interface CompletionListener {
    fun onComplete(task: Task<*>)
}
