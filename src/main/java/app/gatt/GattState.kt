/*
 * Process-wide mutable state for the BLE session, read and written by GattCallback and other
 * callers: the connection handle, the action that routes callbacks, the connection stage and the
 * usable payload size.
 */
package app.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

object GattState {
    var gatt: BluetoothGatt? = null
    var callback: GattCallback? = null
    var characteristic: BluetoothGattCharacteristic? = null
    var payloadSize: Int = 23
        set(newSize) {
            // Keeps the MTU minus the 3-byte ATT header.
            field = newSize - 3
        }
    /**
     * GattCallback reads this on each characteristic event, so it must be set before an operation
     * starts for its callbacks to reach the right action.
     */
    var action = GattAction.NONE
    var connectionStage: ConnectionStage = ConnectionStage.IDLE

    /**
     * Clears only the handle and callback.
     */
    fun reset() {
        gatt = null
        callback = null
    }
}
