/*
 * A fun interface, so Kotlin lambdas can implement it.
 */
package callbacks

/** Told when a transport event has been scheduled: null on success, else the error. */
fun interface ScheduleCallback {
    fun onSchedule(error: Exception?)
}
