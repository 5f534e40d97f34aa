/*
 * Names fixed sets of Android manifest permissions that callers check or request together as one
 * unit. The sealed hierarchy limits groups to the four objects here; the Bluetooth and
 * nearby-devices groups hold the same two permissions.
 */
package app.permissions

import android.Manifest

sealed class PermissionGroup(val permissions: Array<String>) {

    object FineLocationPermissionGroup : PermissionGroup(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
        ),
    )

    object CameraPermissionGroup : PermissionGroup(
        arrayOf(
            Manifest.permission.CAMERA,
        ),
    )

    object BluetoothPermissionGroup : PermissionGroup(
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        ),
    )

    object NearbyDevicesPermissionGroup : PermissionGroup(
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        ),
    )

    companion object
}
