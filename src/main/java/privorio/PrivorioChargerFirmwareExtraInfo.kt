/*
 * Version and CRC strings for several firmware components, all optional and null by default.
 */
package privorio

/**
 * Only firmwareVersion is a var, so it alone can change after construction.
 */
data class PrivorioChargerFirmwareExtraInfo(
    val sunspecVersion: String? = null,
    val sunspecCrc: String? = null,
    val ieee2030Version: String? = null,
    val ieee2030Crc: String? = null,
    var firmwareVersion: String? = null,
    val firmwareCrc: String? = null,
    val ieee1547Version: String? = null,
    val ieee1547Crc: String? = null,
    val upmVersion: String? = null,
    val upmCrc: String? = null,
    val safetyVersion: String? = null,
    val safetyCrc: String? = null,
)
