package camera

import android.os.HandlerThread
import java.util.concurrent.Executor

// A camera pipe with the executor and handler thread it runs on.
class CameraRuntime(
    @JvmField val pipe: CameraPipe,
    @JvmField val executor: Executor,
    @JvmField val handlerThread: HandlerThread?,
)
