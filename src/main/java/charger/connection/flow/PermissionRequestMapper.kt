/*
 * Turns a map of permission states into the BLE request steps that need to be shown, looking only
 * at the map's keys.
 */
package charger.connection.flow

import app.viewmodel.BleConditionsChecker
import permissions.BluetoothConnect as BluetoothConnectPermission
import permissions.BluetoothScanPermission
import permissions.FineLocationPermission
import permissions.Permission
import permissions.PermissionState

class PermissionRequestMapper {
    /**
     * Each matching key adds one step and the state values are ignored. If both Connect and Scan
     * are present, BLUETOOTH_PERMISSION_REQUEST is added twice. Other keys add nothing, an empty
     * map gives an empty list, and the output order follows the map's iteration order.
     */
    fun toPermissionRequests(permissionsMap: Map<Permission, PermissionState>) =
        mutableListOf<BleConditionsChecker.BleRequestStep>().apply {
            permissionsMap.forEach { permission ->
                when (permission.key) {
                    BluetoothConnectPermission, BluetoothScanPermission ->
                        add(BleConditionsChecker.BleRequestStep.BLUETOOTH_PERMISSION_REQUEST)
                    FineLocationPermission ->
                        add(BleConditionsChecker.BleRequestStep.LOCATION_PERMISSION_REQUEST)
                    else -> Unit
                }
            }
        }
}
