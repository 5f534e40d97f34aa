/*
 * Reports whether Bluetooth is on, building a new BluetoothStateChecker on every call.
 */
package app.bluetooth

import android.content.Context
import bluetooth7.BluetoothStateChecker

/**
 * The phone's Bluetooth state.
 */
class BluetoothDataSource(private val context: Context) {
    fun isEnabled(): Boolean = BluetoothStateChecker(context).isBluetoothEnabled()
}
