package app.sync2

/***
 * checks if firmware extra info is complete
 * @receiver FirmwareExtraInfo firmware extra info object
 * @return boolean - true if firmware extra info is complete, false otherwise
 */
fun FirmwareExtraInfo.isFirmwareExtraInfoComplete(): Boolean {
    // An empty string counts as missing, like null. One missing field of the eleven makes the
    // result false.
    return !sunspecVersion.isNullOrEmpty() && !sunspecCrc.isNullOrEmpty() && !ieee2030Version.isNullOrEmpty() && !ieee2030Crc.isNullOrEmpty() && !firmwareCrc.isNullOrEmpty() && !ieee1547Version.isNullOrEmpty() && !ieee1547Crc.isNullOrEmpty() && !upmVersion.isNullOrEmpty() && !upmCrc.isNullOrEmpty() && !safetyVersion.isNullOrEmpty() && !safetyCrc.isNullOrEmpty()
}
