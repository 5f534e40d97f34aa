/*
 * Checks whether firmware extra info has all of the version and CRC strings it tracks.
 */
package privorio

/**
 * Returns false as soon as any one of the eleven fields is null or empty; firmwareCrc is the only
 * CRC field without a version partner.
 */
fun FirmwareExtraInfo.isComplete(): Boolean =
    !this.sunspecVersion.isNullOrEmpty() && !this.sunspecCrc.isNullOrEmpty()
            && !this.ieee2030Version.isNullOrEmpty() && !this.ieee2030Crc.isNullOrEmpty()
            && !this.firmwareCrc.isNullOrEmpty()
            && !this.ieee1547Version.isNullOrEmpty() && !this.ieee1547Crc.isNullOrEmpty()
            && !this.upmVersion.isNullOrEmpty() && !this.upmCrc.isNullOrEmpty()
            && !this.safetyVersion.isNullOrEmpty() && !this.safetyCrc.isNullOrEmpty()
