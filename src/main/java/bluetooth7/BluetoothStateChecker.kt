/*
 * Reports whether the device's Bluetooth adapter is switched on, answering false when the
 * BluetoothManager service or its adapter is unavailable.
 */
package bluetooth7

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

class BluetoothStateChecker(
    private val context: Context,
) {

    fun isBluetoothEnabled(): Boolean {
        val bluetoothManager = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
        val bluetoothAdapter: BluetoothAdapter? = bluetoothManager?.adapter
        return bluetoothAdapter?.isEnabled ?: false
    }
}
