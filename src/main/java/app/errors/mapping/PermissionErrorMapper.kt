/*
 * Turns the missing Bluetooth precondition into the unauthorized connection state that asks the
 * user to grant a permission or turn a service on.
 */
package app.errors.mapping

import app.viewmodel.BleConditionsChecker
import charger.connection.flow.BluetoothDisabledState
import charger.connection.flow.BluetoothPermissionRequestState
import charger.connection.flow.LocationDisabledState
import charger.connection.flow.LocationUnauthorized
import charger.connection.flow.UnauthorizedConnectionState

/**
 * Simple mapper that converts [BleConditionsChecker.BleRequestStep] to its corresponding [UnauthorizedConnectionState]
 */
class PermissionErrorMapper {
    /**
     * This when has no else branch and is used as an expression, so it must cover every step.
     * Adding a new step will not compile until it gets a branch here.
     */
    fun toPermissionState(error: BleConditionsChecker.BleRequestStep): UnauthorizedConnectionState = when(error) {
        BleConditionsChecker.BleRequestStep.LOCATION_PERMISSION_REQUEST -> LocationUnauthorized
        BleConditionsChecker.BleRequestStep.LOCATION_DISABLED -> LocationDisabledState
        BleConditionsChecker.BleRequestStep.BLUETOOTH_PERMISSION_REQUEST -> BluetoothPermissionRequestState
        BleConditionsChecker.BleRequestStep.BLUETOOTH_DISABLED -> BluetoothDisabledState
    }
}
