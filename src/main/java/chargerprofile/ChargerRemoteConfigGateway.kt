package chargerprofile

import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import device.bluetooth.BleDeviceController

/**
 * Applies the remote settings to the charger over Bluetooth; nothing is sent through it yet.
 */
class ChargerRemoteConfigGateway(
    private val bluetoothManager: BleDeviceController,
    private val remoteConfig: RemoteConfig
)
