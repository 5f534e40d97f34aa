/*
 * Callbacks from the Bluetooth switch prompt: one when it is shown, then one for confirm or
 * dismiss.
 */
package bluetoothswitch2

interface SwitchToBluetoothConnectionHandler {
    fun trackPrompt()
    fun onConfirmed()
    fun onDismissed()
}
