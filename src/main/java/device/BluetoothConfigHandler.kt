/*
 * Binds ManagedBluetoothLogger to a BleDeviceController and a RemoteConfig, adding no behaviour of
 * its own.
 */
package device

import app.bluetooth.logging.ManagedBluetoothLogger
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import device.bluetooth.BleDeviceController

class BluetoothConfigHandler(bluetoothManager: BleDeviceController, remoteConfig: RemoteConfig) :
    ManagedBluetoothLogger(bluetoothManager, remoteConfig)
