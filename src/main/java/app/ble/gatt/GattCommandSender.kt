package app.ble.gatt

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import privorio.bluetooth.BleException
import app.result.OperationResult as Outcome

interface GattCommandSender {
    val deviceName: String?
    val isConnected: Boolean
    /**
     * Both command and onResult are nullable, so a caller may send no payload or ignore the
     * result.
     */
    fun writeCommand(
        characteristicUuid: String,
        gattService: BluetoothGattService,
        command: ByteArray?,
        onResult: ((Outcome<out BleException, String?>) -> Unit)?
    )

    fun reportResult(
        result: Outcome<out BleException, out BluetoothGattCharacteristic>
    )

    fun notifyCharacteristic(characteristic: BluetoothGattCharacteristic)
}
