/*
 * Turns an Android manifest permission string back into its Permission value, the reverse of the
 * SDK-aware mapper. Only the five listed strings are known, and any other string raises
 * IllegalArgumentException.
 */
package permissions

class ManifestPermissionMapper {
    fun toPermission(manifestPermission: String): Permission {
        return when (manifestPermission) {
            "android.permission.ACCESS_FINE_LOCATION" -> FineLocationPermission
            "android.permission.CAMERA" -> CameraPermission
            "android.permission.BLUETOOTH_CONNECT" -> BluetoothConnect
            "android.permission.BLUETOOTH_SCAN" -> BluetoothScanPermission
            "android.permission.POST_NOTIFICATIONS" -> NotificationPermission
            else -> {
                throw IllegalArgumentException("Unknown manifest permission: $manifestPermission")
            }
        }
    }
}
