/*
 * acquireSurface records the executor and the close callback, replacing earlier ones. close
 * dispatches that callback once, and does nothing before acquire or after the first close.
 */
package surfaces

import android.view.Surface
import java.util.concurrent.Executor

// An output surface; closing it runs the callback given with the surface on its executor.
class OutputTarget(private val surface: Surface) {
    private var executor: Executor? = null
    private var onClose: Runnable? = null

    fun acquireSurface(executor: Executor, onClose: Runnable): Surface {
        this.executor = executor
        this.onClose = onClose
        return surface
    }

    fun close() {
        val callback = onClose ?: return
        onClose = null
        executor!!.execute(callback)
    }
}
