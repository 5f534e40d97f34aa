/*
 * Defines a GATT command sender: device name, connection state, an asynchronous write whose
 * callback gets a BleException or a String, and hooks taking a characteristic result or a
 * characteristic to notify.
 */
package app.ble.gatt

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import privorio.bluetooth.BleException
import app.result.OperationResult as Outcome

interface GattCommandSender {
    val deviceName: String?
    val isConnected: Boolean
    fun writeCommand(
        characteristicUuid: String,
        gattService: BluetoothGattService,
        command: ByteArray,
        onResult: (Outcome<BleException, String>) -> Unit
    )

    fun reportResult(
        result: Outcome<BleException, BluetoothGattCharacteristic>
    )

    fun notifyCharacteristic(characteristic: BluetoothGattCharacteristic)
}
