/*
 * Reads the app label, app version and OS API level from Android each time a UserAgentInfo is
 * requested.
 */
package app.device

import android.content.Context
import android.os.Build

class UserAgentInfoSourceImpl(
    private val context: Context,
    private val versionName: String,
) : UserAgentInfoSource {

    override fun getUserAgentInfo(): UserAgentInfo {

        // Nothing is cached: each call rebuilds every value, and a null versionName becomes an
        // empty string.
        return UserAgentInfo(
            versionName = versionName,
            osVersion = "Android ${Build.VERSION.SDK_INT}",
            packageName = context.packageName,
            appName = context.applicationInfo?.loadLabel(context.packageManager).toString(),
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
        )
    }
}
