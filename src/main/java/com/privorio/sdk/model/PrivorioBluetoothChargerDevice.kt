/*
 * Wraps a platform BluetoothDevice together with a service UUID, and exposes its name and a BLE
 * module type.
 */
package com.privorio.sdk.model

import android.bluetooth.BluetoothDevice
import app.support.parseWbId
import privorio.bluetooth.BleConstants

data class PrivorioBluetoothChargerDevice(
    private val device: BluetoothDevice,
    private val serviceUuid: String
) {
    /**
     * A device without a name gets an empty string, and parseWbId then receives that empty string.
     */
    val name = device.name ?: ""
    private val id = name.parseWbId()
    /**
     * Null when BleConstants.fromServiceUuid finds no entry for the UUID.
     */
    val moduleBleType = BleConstants.fromServiceUuid(serviceUuid)?.name
}
