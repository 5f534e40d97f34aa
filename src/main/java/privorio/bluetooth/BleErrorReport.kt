package privorio.bluetooth

/** The error with the charger's device (name, address, module, signal) added to its payload, for the error report. */
fun BleException.toErrorReport(device: ChargerBtDevice): BleException = withPayload(
    "device_name" to device.name,
    "device_address" to device.address,
    "ble_module" to device.getModule().id,
    "rssi" to device.rssi.toString(),
)

/** The error with the connection stage that it happened in added to its payload. */
fun BleException.withTrackName(trackName: String): BleException = withPayload("connection_stage" to trackName)

private fun BleException.withPayload(vararg entries: Pair<String, String?>): BleException =
    apply { payload = HashMap(payload.orEmpty()).apply { putAll(entries) } }
