/*
 * Submits to the delegate under lock, so a shutdown done under the same lock cannot interleave
 * with execute.
 */
package camera

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

// An executor whose delegate is used and shut down under lock.
class LockedExecutor(@JvmField val delegate: ExecutorService) : Executor {
    @JvmField val lock = Any()

    override fun execute(command: Runnable) {
        synchronized(lock) { delegate.execute(command) }
    }
}
