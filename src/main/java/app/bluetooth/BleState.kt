/*
 * Lists the outcomes of a Bluetooth LE readiness check: one object per blocking condition, plus
 * Ready.
 */
package app.bluetooth

sealed class BleState {
    object BluetoothDisabled : BleState()
    object Unsupported : BleState()
    object PermissionMissing : BleState()
    object LocationPermissionMissing : BleState()
    object LocationDisabled : BleState()
    object Ready : BleState()
}
