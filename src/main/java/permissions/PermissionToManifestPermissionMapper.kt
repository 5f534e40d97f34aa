/*
 * Converts Permission values to the manifest strings Android expects. The Bluetooth entries depend
 * on the SDK level from the provider. Before Android S, both Bluetooth permissions resolve to
 * ACCESS_FINE_LOCATION, so a mapped list can contain that string twice.
 */
package permissions

import android.Manifest
import android.os.Build
import app.platform.sdk.SdkVersionProvider

class PermissionToManifestPermissionMapper(private val androidSdkVersionProvider: SdkVersionProvider) {
    fun toManifestPermission(permission: Permission): String {
        // This when is an expression over a sealed type, so every Permission subtype needs a
        // branch here, and any new subtype must be added.
        return when (permission) {
            FineLocationPermission -> Manifest.permission.ACCESS_FINE_LOCATION
            CameraPermission -> Manifest.permission.CAMERA
            BluetoothScanPermission -> {
                // Example: with SDK 30, below S, BluetoothScanPermission maps to
                // ACCESS_FINE_LOCATION.
                if (androidSdkVersionProvider.getSdkVersion() >= Build.VERSION_CODES.S) {
                    Manifest.permission.BLUETOOTH_SCAN
                } else {
                    Manifest.permission.ACCESS_FINE_LOCATION
                }
            }

            BluetoothConnect -> {
                if (androidSdkVersionProvider.getSdkVersion() >= Build.VERSION_CODES.S) {
                    Manifest.permission.BLUETOOTH_CONNECT
                } else {
                    Manifest.permission.ACCESS_FINE_LOCATION
                }
            }
            NotificationPermission -> Manifest.permission.POST_NOTIFICATIONS
        }
    }

    /**
     * Keeps the input order and length; duplicates are not merged.
     */
    fun toManifestPermissions(permissions: List<Permission>): List<String> {
        return permissions.map { toManifestPermission(it) }
    }
}
