/*
 * Reports false when the keyguard is locked or the process list is unavailable; a missing
 * KeyguardManager skips the lock check. Otherwise it is true only if this pid is listed at exactly
 * IMPORTANCE_FOREGROUND, so foreground-service or visible importance counts as background.
 */
package support

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.os.Process

/** Whether this app's process is in the foreground (and the screen is not locked). */
object AppState {
    @JvmStatic
    fun isForeground(context: Context): Boolean {
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        if (keyguard != null && keyguard.isKeyguardLocked) return false
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = manager.runningAppProcesses ?: return false
        val pid = Process.myPid()
        return processes.any { it.pid == pid && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }
    }
}
