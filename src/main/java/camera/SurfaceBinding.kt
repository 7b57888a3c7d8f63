/*
 * Holds a requested surface and, once it is provided, the executor and listener to run when the
 * consumer is done with it.
 */
package camera

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor

// A request for a surface of the given resolution; once done with it, the release listener runs on its executor.
class SurfaceBinding(
    @JvmField val resolution: Size,
    @JvmField val primary: Boolean,
) {
    @JvmField var surface: Surface? = null
    private var executor: Executor? = null
    private var releaseListener: Runnable? = null

    fun provideSurface(surface: Surface, executor: Executor, releaseListener: Runnable) {
        this.surface = surface
        this.executor = executor
        this.releaseListener = releaseListener
    }

    fun markDone() {
        val listener = releaseListener ?: return
        // Clearing the listener first makes a second markDone return early, so release runs at
        // most once per provideSurface.
        releaseListener = null
        executor!!.execute(listener)
    }
}
