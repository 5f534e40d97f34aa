/*
 * Declares the BLE setup steps a connection drives: each request method takes a callback, and the
 * matching set…Status method is how a GATT result is handed back to reach that callback.
 */
package app.ble.peripheral

import android.bluetooth.BluetoothGattService
import app.result.OperationResult
import privorio.bluetooth.BleException
import java.util.UUID

interface PeripheralAction {
    fun setDiscoverServicesStatus(status: OperationResult<BleException, Unit>)
    fun setCharacteristicNotification(
        characteristicUuid: String,
        uuid: UUID,
        gattService: BluetoothGattService,
        onResult: (result: OperationResult<BleException, Unit>) -> Unit
    )

    fun discoverServices(onResult: (result: OperationResult<BleException, Unit>) -> Unit)
    fun requestMtu(onResult: (mtuSize: Int) -> Unit)
    fun setMtuStatus(status: Int)
    fun setDescriptorWriteStatus(status: OperationResult<BleException, Unit>)

}
