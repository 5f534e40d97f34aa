/*
 * Converts a ChargerFacade into a ChargerBasicInfo in one synchronous pass, with no state kept
 * between calls. Plain values are read from the facade and its region and versionInfo, renamed
 * where the target field differs, and passed by name into the result. The only branch is the
 * optional firmware block, which is rebuilt as a ChargerFirmwareExtraInfo when present.
 */
package chargers

import app.charger2.ChargerFacade
import app.charger.info2.ChargerBasicInfo
import app.charger.info2.ChargerFirmwareExtraInfo

class ChargerMapperImpl : ChargerMapper {

    override fun map(charger: ChargerFacade): ChargerBasicInfo {
        // cyraTra is stored below as name and soldeLor as model, and currentLimit becomes
        // maxCurrent.
        val cyraTra = charger.cyraTra
        val countryCode = charger.chargerCountryCode
        val stateCode = charger.region.stateCode
        // Only the current version is kept, as chargerVersion.
        val version = charger.versionInfo.currentVersion
        val imageUrl = charger.imageUrl
        val model = charger.soldeLor
        val chargerId = charger.chargerId
        val maxCurrent = charger.currentLimit
        // Whatever getSolveLia returns is passed unchanged as currentRanges.
        val currentRanges = charger.getSolveLia()

        val versionInfoFirmwareInfo = charger.versionInfo.firmwareExtraInfo
        // Firmware extra info is optional: without version info firmware info the result holds
        // null, not an empty record.
        val firmwareExtraInfo = if (versionInfoFirmwareInfo != null) {
            // Copies all twelve version and CRC fields one for one, with no checks or defaults.
            ChargerFirmwareExtraInfo(
                sunspecVersion = versionInfoFirmwareInfo.sunspecVersion,
                sunspecCrc = versionInfoFirmwareInfo.sunspecCrc,
                ieee2030Version = versionInfoFirmwareInfo.ieee2030Version,
                ieee2030Crc = versionInfoFirmwareInfo.ieee2030Crc,
                firmwareVersion = versionInfoFirmwareInfo.firmwareVersion,
                firmwareCrc = versionInfoFirmwareInfo.firmwareCrc,
                ieee1547Version = versionInfoFirmwareInfo.ieee1547Version,
                ieee1547Crc = versionInfoFirmwareInfo.ieee1547Crc,
                upmVersion = versionInfoFirmwareInfo.upmVersion,
                upmCrc = versionInfoFirmwareInfo.upmCrc,
                safetyVersion = versionInfoFirmwareInfo.safetyVersion,
                safetyCrc = versionInfoFirmwareInfo.safetyCrc
            )
        } else {
            null
        }
        // The charger id becomes the serial number.
        return ChargerBasicInfo(
            name = cyraTra,
            countryCode = countryCode,
            stateCode = stateCode,
            chargerVersion = version,
            imageUrl = imageUrl,
            model = model,
            serialNumber = chargerId,
            maxCurrent = maxCurrent,
            firmwareExtraInfo = firmwareExtraInfo,
            currentRanges = currentRanges
        )
    }
}
