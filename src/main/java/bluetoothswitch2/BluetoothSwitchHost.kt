/*
 * Contract, implemented by BluetoothSwitchModalDelegate, for showing the switch prompt and
 * connectivity flow.
 */
package bluetoothswitch2

interface BluetoothSwitchHost {
    fun showModal()
    fun showConnectivityFlow()
}
