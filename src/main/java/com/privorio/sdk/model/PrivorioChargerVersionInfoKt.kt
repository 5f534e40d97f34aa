package com.privorio.sdk.model

/**
 * Whether every firmware version and CRC field is present and non-empty.
 */


val PrivorioChargerFirmwareExtraInfo.isFirmwareInfoComplete
    get() =
        !sunspecVersion.isNullOrEmpty() &&
        !sunspecCrc.isNullOrEmpty() &&
        !ieee2030Version.isNullOrEmpty() &&
        !ieee2030Crc.isNullOrEmpty() &&
        !firmwareVersion.isNullOrEmpty() &&
        !firmwareCrc.isNullOrEmpty() &&
        !ieee1547Version.isNullOrEmpty() &&
        !ieee1547Crc.isNullOrEmpty() &&
        !upmVersion.isNullOrEmpty() &&
        !upmCrc.isNullOrEmpty() &&
        !safetyVersion.isNullOrEmpty() &&
        !safetyCrc.isNullOrEmpty()
