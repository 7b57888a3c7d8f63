/*
 * Keeps the count and the flag under one lock, which report takes so it checks and sets them
 * together.
 */
package activity

/** Reports the activity fully drawn once no reporter holds it back any more; it reports at most once. */
class DrawReporter(private val onReport: Runnable) {
    @JvmField val lock = Any()
    @JvmField var reporterCount = 0
    @JvmField var reported = false

    companion object {
        @JvmStatic
        fun report(reporter: DrawReporter) {
            synchronized(reporter.lock) {
                if (reporter.reporterCount == 0 && !reporter.reported) {
                    // Set before running, so a re-entrant report from onReport finds it already
                    // reported.
                    reporter.reported = true
                    reporter.onReport.run()
                }
            }
        }
    }
}
