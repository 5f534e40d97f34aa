/*
 * Declares the callback-based contract of a BLE transport: connection state, reading info,
 * switching charger mode, writing raw or hex commands, and connecting to a device. Results come
 * back through callbacks, typed with BleException as the error.
 */
package app.bluetooth.ble

import privorio.bluetooth.ChargerBtDevice as BleDevice
import privorio.bluetooth.BleException
import app.result.OperationResult as Outcome
import charger.status3.ChargerMode

interface BleTransport {
    val name: String
    val isConnected: Boolean

    fun readInfo(onResult: (Outcome<out BleException, Unit>) -> Unit)

    fun setBusMode(busMode: ChargerMode, onResult: (Outcome<out BleException, out ChargerMode>) -> Unit)
    fun writeCommand(
        command: String,
        isHexCommand: Boolean,
        onSuccessWrite: (neededIterations: Int, informationCommandCount: Int, commandRead: String) -> Unit,
        onFailureWrite: (BleException) -> Unit
    )

    /**
     * Start, completion with its outcome, and later disconnection each arrive through a separate
     * callback.
     */
    fun connect(
        privorioBTDevice: BleDevice,
        onStartConnect: () -> Unit,
        onConnect: (BleDevice, Outcome<out BleException, Unit>) -> Unit,
        onDisconnect: (BleDevice) -> Unit
    )
}
