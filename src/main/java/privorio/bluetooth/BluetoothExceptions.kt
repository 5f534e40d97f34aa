/*
 * Extension helpers that attach diagnostic key-value details to a BleException, merging them into
 * its payload.
 */
package privorio.bluetooth

fun BleException.withConnectionSubStage(connectionSubStage: String): BleException {
    addInfo(hashMapOf("connection_sub_stage" to connectionSubStage))
    return this
}

fun BleException.withBluetoothInfo(device: ChargerBtDevice): BleException {
    addInfo(hashMapOf("bluetooth_rssi" to device.rssi.toString(), "bluetooth_module" to device.getModule().id))
    return this
}

/**
 * An existing payload is mutated in place. If the payload is null, the given map itself becomes
 * the payload.
 */
fun BleException.addInfo(info: HashMap<String, String?>) {
    payload?.putAll(info) ?: run {
        payload = info
    }
}
