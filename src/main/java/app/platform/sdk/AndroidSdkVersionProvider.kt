/*
 * Reports the running device's API level from Build.VERSION.SDK_INT.
 */
package app.platform.sdk

import android.os.Build

object AndroidSdkVersionProvider : SdkVersionProvider {
    override fun getSdkVersion(): Int {
        return Build.VERSION.SDK_INT
    }
}
