package chargers

import app.charger2.ChargerFacade
import app.charger.info2.ChargerBasicInfo
import app.charger.info2.ChargerFirmwareExtraInfo

class ChargerMapperImpl : ChargerMapper {

    override fun map(charger: ChargerFacade): ChargerBasicInfo {
        val cyraTra = charger.cyraTra
        val countryCode = charger.chargerCountryCode
        val stateCode = charger.region.stateCode
        val version = charger.networkConfig.currentVersion
        val imageUrl = charger.imageUrl
        val model = charger.soldeLor
        val chargerId = charger.timestamp
        val maxCurrent = charger.currentLimit
        val currentRanges = charger.getSolveLia()

        val networkConfigFirmwareInfo = charger.networkConfig.firmwareExtraInfo
        // Firmware extra info is optional: without network config firmware info the result holds
        // null, not an empty record.
        val firmwareExtraInfo = if (networkConfigFirmwareInfo != null) {
            // Each version and CRC pair is copied field by field, so a field added to either type
            // must be mapped here too.
            ChargerFirmwareExtraInfo(
                sunspecVersion = networkConfigFirmwareInfo.sunspecVersion,
                sunspecCrc = networkConfigFirmwareInfo.sunspecCrc,
                ieee2030Version = networkConfigFirmwareInfo.ieee2030Version,
                ieee2030Crc = networkConfigFirmwareInfo.ieee2030Crc,
                firmwareVersion = networkConfigFirmwareInfo.firmwareVersion,
                firmwareCrc = networkConfigFirmwareInfo.firmwareCrc,
                ieee1547Version = networkConfigFirmwareInfo.ieee1547Version,
                ieee1547Crc = networkConfigFirmwareInfo.ieee1547Crc,
                upmVersion = networkConfigFirmwareInfo.upmVersion,
                upmCrc = networkConfigFirmwareInfo.upmCrc,
                safetyVersion = networkConfigFirmwareInfo.safetyVersion,
                safetyCrc = networkConfigFirmwareInfo.safetyCrc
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
