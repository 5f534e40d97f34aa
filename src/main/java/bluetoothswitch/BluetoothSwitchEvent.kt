/*
 * Navigation requests the bluetooth switch view model sends to its sheet.
 */
package bluetoothswitch

import app.viewmodel.UiEvent2

sealed interface BluetoothSwitchEvent : UiEvent2 {
    data object CloseView : BluetoothSwitchEvent
    data object NavigateToBluetoothConnection : BluetoothSwitchEvent
}
