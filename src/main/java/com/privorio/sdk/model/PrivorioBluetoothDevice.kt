/*
 * Scanned device record whose id is derived from name by parseWbId at construction.
 */
package com.privorio.sdk.model

import app.support.parseWbId

data class PrivorioBluetoothDevice(
    val name: String,
    private val moduleBleType: String,
    private val rssi: Int
) {
    val id = name.parseWbId()
}
