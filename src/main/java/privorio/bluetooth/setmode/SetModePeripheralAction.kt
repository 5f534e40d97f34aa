package privorio.bluetooth.setmode

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import app.result.OperationResult as PrivorioResult
import privorio.bluetooth.BleException
import commandmode.Mode

/**
 * An interface for handle actions necessary to write a new mode to a selected charging station
 */
interface SetModePeripheralAction {
    /**
     * Flows the the actions to establish communication with a selected charging station
     *
     * @param characteristicUuid characteristic id that will be written to
     * @param gattService gatt service object representation with the services in gat
     * @param busMode new mode will be writed to the characteristic
     * @param onResult receives the result of the action
     */
    fun setMode(
        characteristicUuid: String,
        gattService: BluetoothGattService,
        busMode: Mode,
        onResult: (PrivorioResult<BleException, String>) -> Unit
    )

    /**
     * After writing to a characteristic, we check for responses to that characteristic
     *
     * @param characteristic characteristic that has changed
     */
    fun setCharacteristicChanged(characteristic: BluetoothGattCharacteristic?)

    /**
     * Listener for the read characteristic callback
     *
     * @param result result of read operation
     */
    fun setCharacteristicReadResult(result: PrivorioResult<BleException, String>)

    /**
     * Listener for the write characteristic callback
     *
     * @param result result of write operation
     */
    fun setCharacteristicWriteResult(result: PrivorioResult<BleException, Unit>)
}
