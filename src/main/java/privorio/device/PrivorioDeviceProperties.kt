package privorio.device

/**
 * Bluetooth-related properties of a device.
 */
data class PrivorioDeviceProperties(
    val moduleBleType: String,
    val rssi: Int,
    val isCached: Boolean
)
