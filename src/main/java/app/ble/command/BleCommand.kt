/*
 * Closed set of Bluetooth operations, each a singleton whose name string the analytics tracker
 * uses as the trace name and operation value.
 */
package app.ble.command

sealed class BleCommand(
    val name: String,
) {
    object BondCommand : BleCommand("bond")

    object ConnectCommand : BleCommand("connect")

    object DisconnectCommand : BleCommand("disconnect")

    object DiscoverServicesCommand : BleCommand("discoverServices")

    object RequestMtuCommand : BleCommand("requestMTU")

    object SetCharacteristicCommand : BleCommand("setCharacteristic")

    object SetModeCommand : BleCommand("setMode")

    object SendCommandCommand : BleCommand("sendCommand")
}
