/*
 * A Future with listeners: addListener runs each listener on the given executor once the future is
 * done.
 */
package n5

import java.util.concurrent.Executor
import java.util.concurrent.Future

/** A future that runs listeners when done. */
interface a_2 : Future<Any?> {
    fun addListener(listener: Runnable, executor: Executor)
}
