/*
 * Groups version and CRC string pairs for each firmware component of a charger; every field is
 * nullable, so any pair may be absent.
 */
package app.charger.info2

data class ChargerFirmwareExtraInfo(
    val sunspecVersion: String?,
    val sunspecCrc: String?,
    val ieee2030Version: String?,
    val ieee2030Crc: String?,
    val firmwareVersion: String?,
    val firmwareCrc: String?,
    val ieee1547Version: String?,
    val ieee1547Crc: String?,
    val upmVersion: String?,
    val upmCrc: String?,
    val safetyVersion: String?,
    val safetyCrc: String?,
)
