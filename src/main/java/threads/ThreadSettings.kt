package threads

import android.os.StrictMode

// What a worker thread applies before it runs its task.
class ThreadSettings(
    @JvmField val priority: Int,
    @JvmField val threadPolicy: StrictMode.ThreadPolicy?,
)
