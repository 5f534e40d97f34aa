package app.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * getPackageInfoCompat is a wrapper for PackageManager.getPackageInfo.
 *
 * Android 13 compat requires a different method signature for fetching
 * PackageInfo.
 */
@Suppress("DEPRECATION")
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
    // API 33 takes long-based PackageInfoFlags. Both calls throw NameNotFoundException when the
    // package is not installed.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        getPackageInfo(packageName, flags)
    }
}
