/*
 * Reads a string from the app's manifest meta-data. It returns null when there is no meta-data
 * bundle or the key holds no string.
 */
package app.connectivity.metadata

import android.content.Context
import android.content.pm.PackageManager

object AppMetaData {
    @JvmStatic
    fun readMetaData(key: String, context: Context): String? {
        val info = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        return info.metaData?.getString(key)
    }
}
