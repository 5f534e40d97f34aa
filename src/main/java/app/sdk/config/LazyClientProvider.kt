/*
 * Creates the Bluetooth controller on the first getClient call and reuses it for this provider.
 */
package app.sdk.config

import android.content.Context
import bluetooth5.QueueBluetoothManagerImpl
import app.analytics.Analytics
import device.bluetooth.BleDeviceController

internal class LazyClientProvider(
    private val context: Context,
    private val analytics: Analytics
) {
    /**
     * The default lazy is synchronized, so concurrent first calls still create one client.
     */
    private val clientLazy = lazy { createClient() }

    private fun createClient(): BleDeviceController = QueueBluetoothManagerImpl(context, analytics)

    fun getClient(): BleDeviceController = clientLazy.value
}
