/*
 * Runs each task synchronously, so its exceptions reach whoever called execute.
 */
package t2

import java.util.concurrent.Executor

/** Runs each task on the calling thread. */
class c_2 : Executor {
    override fun execute(r: Runnable) = r.run()
}
