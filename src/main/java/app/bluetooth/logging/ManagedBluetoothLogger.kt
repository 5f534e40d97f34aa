package app.bluetooth.logging

import app.di2.AppServices
import app.firmware.analytics.FirmwareUpdateAnalytics
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import device.bluetooth.BleDeviceController

open class ManagedBluetoothLogger(
    override val bluetoothManager: BleDeviceController,
    remoteConfig: RemoteConfig,
) : BluetoothApiLogger(
    bluetoothManager = bluetoothManager,
    remoteConfig = remoteConfig
) {
    /**
     * Built on first access only, so the analytics is read from AppServices then rather than
     * at construction.
     */
    private val state by lazy {
        FirmwareUpdateAnalytics(analytics = AppServices.instance.analytics)
    }
}
