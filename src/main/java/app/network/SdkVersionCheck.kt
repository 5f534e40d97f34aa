/*
 * Tells whether the device runs API level 33 (Tiramisu) or newer.
 */
package app.network

import android.os.Build

object SdkVersionCheck {

    fun isAtLeastApi33(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
