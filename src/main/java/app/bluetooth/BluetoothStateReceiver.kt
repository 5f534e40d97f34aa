/*
 * Listens for adapter power and connection-state broadcasts. It turns a switch-off or a disconnect
 * into a synthetic disconnection callback on the GATT connection held in GattState. register must
 * be called before any broadcast is delivered. onReceive then reads the relevant state extra and
 * ignores every state other than disconnected or off.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.gatt.GattState
import app.util5.UnitProvider

class BluetoothStateReceiver : BroadcastReceiver() {

    fun register(context: Context) {
        // From API 33 the receiver is registered as not exported, so only system broadcasts reach
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(this, stateFilter, Context.RECEIVER_NOT_EXPORTED)
        else
            context.registerReceiver(this, stateFilter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val state =
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED ->
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED ->
                    intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1)
                // Any other action is handled as if Bluetooth were turned off
                else -> BluetoothAdapter.STATE_OFF
            }
        // A missing extra yields -1, which ends handling after calling UnitProvider.provide().
        if (state == -1) {
            UnitProvider.provide()
            return
        }
        if (state != BluetoothAdapter.STATE_DISCONNECTED && state != BluetoothAdapter.STATE_OFF) return
        // With no stored gatt, nothing is reported. Otherwise the stored callback gets a
        // disconnect with GATT_SUCCESS, so the existing disconnect handling runs.
        GattState.gatt?.let {
            GattState.callback?.onConnectionStateChange(
                it, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED
            )
        }
    }

    companion object {
        private val stateFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        }
    }
}
