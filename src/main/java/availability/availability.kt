/*
 * Compares the installed services package's version code with a minimum, with default API options
 * alongside.
 */
package availability

import android.content.Context
import android.content.pm.PackageManager

class ApiOptions private constructor() {
    companion object {
        @JvmField val DEFAULT = ApiOptions()
    }
}

/** Checks the services package: 0 when installed at the version or later, 1 when missing, 2 when older. */
class AvailabilityChecker {
    fun check(context: Context, minVersion: Int): Int = try {
        // With minVersion 100, version code 99 gives 2 and 100 gives 0.
        if (context.packageManager.getPackageInfo("com.google.android.gms", 0).longVersionCode >= minVersion) 0 else 2
    } catch (e: PackageManager.NameNotFoundException) {
        1
    }

    companion object {
        @JvmField val INSTANCE = AvailabilityChecker()
    }
}
