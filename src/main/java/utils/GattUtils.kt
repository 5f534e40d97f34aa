package utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt

/** GATT checks shared by the Bluetooth actions. */
object GattUtils {
    /** Whether the connection's device is bonded to the phone; false with no connection. */
    @SuppressLint("MissingPermission")
    fun check(gatt: BluetoothGatt?): Boolean = gatt?.device?.bondState == BluetoothDevice.BOND_BONDED
}
