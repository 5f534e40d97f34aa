/*
 * Contract for a manager holding one Bluetooth charger connection: connect, write commands, set
 * bus mode and disconnect. Each operation reports its result through callbacks rather than return
 * values.
 */
package app.bluetooth2

import app.result.OperationResult
import charger.status3.ChargerMode
import privorio.bluetooth.BleException
import privorio.bluetooth.ChargerBtDevice as BtDevice

interface BluetoothManager2 {
    val deviceName: String
    val isConnected: Boolean

    fun writeCommand(
        command: String,
        isHexCommand: Boolean,
        onSuccessWrite: (Int, Int, String) -> Unit,
        onFailureWrite: (BleException) -> Unit
    )

    fun connect(
        privorioBTDevice: BtDevice,
        onStartConnect: () -> Unit,
        onConnect: (BtDevice, OperationResult<BleException, Unit>) -> Unit,
        onDisconnect: (BtDevice) -> Unit
    )

    /**
     * The callback carries a Failure with a BleException or a Success with Unit.
     */
    fun disconnect(onResult: (OperationResult<BleException, Unit>) -> Unit)

    fun setBusMode(busMode: ChargerMode, onResult: (OperationResult<BleException, ChargerMode>) -> Unit)
}
