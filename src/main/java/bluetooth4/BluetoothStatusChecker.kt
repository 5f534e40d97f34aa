/*
 * Checks on each call whether the device has a Bluetooth adapter that is switched on.
 */
package bluetooth4

import android.bluetooth.BluetoothManager
import android.content.Context

class BluetoothStatusChecker(
    private val context: Context
) {
    fun isBluetoothEnabled(): Boolean {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val bluetoothAdapter = bluetoothManager?.adapter
        // No Bluetooth service or no adapter gives false.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled
    }
}
