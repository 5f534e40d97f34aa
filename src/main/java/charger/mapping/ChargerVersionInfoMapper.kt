/*
 * Converts charger version info field by field into Charger.VersionInfo and converts the nested
 * firmware extra info the same way. A null at either level affects only that level. Missing
 * version info gives null, while missing extra info gives a VersionInfo whose firmwareExtraInfo is
 * null.
 */
package charger.mapping

import charger2.Charger
import privorio.PrivorioChargerVersionInfo as ChargerVersionInfo

class ChargerVersionInfoMapper {
    fun mapVersionInfo(privorioChargerVersionInfo: ChargerVersionInfo?): Charger.VersionInfo? =
        privorioChargerVersionInfo?.run {
            Charger.VersionInfo(
                currentVersion = currentVersion,
                latestVersion = latestVersion,
                updateAvailable = updateAvailable,
                chargerVersionName = chargerVersionName,
                firmwareExtraInfo = firmwareExtraInfo?.run {
                    // Unqualified names here resolve against the extra-info receiver before the
                    // outer version info. So a field present on both objects, such as
                    // firmwareVersion, would be read from the inner one.
                    Charger.FirmwareExtraInfo(
                        sunspecVersion = sunspecVersion,
                        sunspecCrc = sunspecCrc,
                        ieee2030Version = ieee2030Version,
                        ieee2030Crc = ieee2030Crc,
                        firmwareVersion = firmwareVersion,
                        firmwareCrc = firmwareCrc,
                        ieee1547Version = ieee1547Version,
                        ieee1547Crc = ieee1547Crc,
                        upmVersion = upmVersion,
                        upmCrc = upmCrc,
                        safetyVersion = safetyVersion,
                        safetyCrc = safetyCrc
                    )
                }
            )
        }
}
