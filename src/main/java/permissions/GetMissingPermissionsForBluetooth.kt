/*
 * Reports which required Bluetooth permissions are not yet granted. It asks the resolver for the
 * list for this SDK level, has the checker read each state, and keeps every entry that is not
 * GRANTED.
 */
package permissions

class GetMissingPermissionsForBluetooth(
    private val bluetoothPermissionsResolver: BluetoothPermissionsResolver,
    private val permissionsChecker: PermissionsChecker,
) {
    suspend operator fun invoke(): Map<Permission, PermissionState> {
        val requiredBluetoothPermissions =
            bluetoothPermissionsResolver.getRequiredBluetoothPermissions()
        // An empty requirement list yields an empty map without touching the checker.
        if (requiredBluetoothPermissions.isEmpty()) return emptyMap()
        val permissionState = permissionsChecker.getPermissionsState(requiredBluetoothPermissions)
        // Both DENIED and SHOW_RATIONALE entries remain, so callers can tell a plain denial from
        // one that needs an explanation.
        return permissionState.filter { state -> state.value != PermissionState.GRANTED }
    }
}
