/*
 * Marks the two button presses the bluetooth switch sheet reports.
 */
package bluetoothswitch

import app.viewmodel.UiEvent

sealed interface BluetoothSwitchAction : UiEvent {
    data object OnContinueClicked : BluetoothSwitchAction
    data object OnCancelClicked : BluetoothSwitchAction
}
