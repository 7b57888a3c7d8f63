/*
 * Resolves ActivityThread and Activity members by reflection when the object is first used, so
 * callers can test each piece before relaunching or stopping an activity. Method lookups run once,
 * and any failure becomes null. The two field getters look the field up again on every read and
 * throw NoSuchFieldException when it is missing.
 */
package recreation

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/** The reflective pieces that relaunch an activity before API 28; a piece the platform lacks is null. */
object ActivityRelauncher {
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    private val activityThread: Class<*>? = runCatching { Class.forName("android.app.ActivityThread") }.getOrNull()

    /**
     * Looked up only on API 26 and 27; every other level gets null without any lookup.
     */
    @JvmField val relaunchMethod: Method? = if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) method(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java, Int::class.java,
        Boolean::class.java, android.content.res.Configuration::class.java,
        android.content.res.Configuration::class.java, Boolean::class.java, Boolean::class.java,
    ) else null
    @JvmField val stopMethod: Method? = method("performStopActivity", IBinder::class.java, Boolean::class.java, String::class.java)
    @JvmField val stopMethodLegacy: Method? = method("performStopActivity", IBinder::class.java, Boolean::class.java)

    val tokenField: Field get() = field("mToken")
    val activityThreadField: Field get() = field("mMainThread")

    private fun method(name: String, vararg types: Class<*>): Method? =
        runCatching { activityThread!!.getDeclaredMethod(name, *types).apply { isAccessible = true } }.getOrNull()

    private fun field(name: String): Field = Activity::class.java.getDeclaredField(name).apply { isAccessible = true }
}
