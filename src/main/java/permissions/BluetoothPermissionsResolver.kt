/*
 * Picks which Bluetooth permissions to require from the reported SDK level: the scan and connect
 * pair from Android S onward, otherwise fine location.
 */
package permissions

import android.os.Build
import app.platform.sdk.SdkVersionProvider

class BluetoothPermissionsResolver(private val androidSdkVersionProvider: SdkVersionProvider) {
    fun getRequiredBluetoothPermissions(): List<BluetoothPermission> =
        if (androidSdkVersionProvider.getSdkVersion() >= Build.VERSION_CODES.S) {
            listOf(BluetoothScanPermission, BluetoothConnect)
        } else {
            listOf(FineLocationPermission)
        }
}
