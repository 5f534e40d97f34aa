package chargerlogs

import device.bluetooth.BleDeviceController

/**
 * Reads the charger's logs over Bluetooth; the facade holds one but reads no logs through it yet.
 */
class ChargerLogsManager(private val bluetoothManager: BleDeviceController)
