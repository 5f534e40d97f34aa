/*
 * Defines how a caller drives bonding with a peripheral: one call starts it over an open GATT, one
 * watches the system's bond-state broadcasts, and one feeds in the characteristic read that
 * completes the first.
 */
package bonding

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import privorio.bluetooth.BleException
import privorio.bluetooth.ChargerBtDevice as BtDevice
import app.result.OperationResult

interface BondPeripheralAction {
    fun triggerBonding(
        btGatt: BluetoothGatt,
        btDevice: BtDevice,
        context: Context,
        onResult: (OperationResult<BleException, Unit>) -> Unit,
    )

    fun createBond(
        context: Context,
        onResult: (OperationResult<BleException, Unit>) -> Unit,
    )

    fun setObserverCharacteristicRead(characteristic: BluetoothGattCharacteristic?)
}
