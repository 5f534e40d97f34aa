package app.firmware

/*
    Used to keep track of the whole Firmware update process:
    From checking availability of firmware updates to the process of installing updates.
 */
sealed class FirmwareState {
    /**
     * The only state that carries no version.
     */
    object IdleFirmware : FirmwareState()
    data class CheckingFirmware(val version: String) : FirmwareState()
    data class FirmwareAvailable(val version: String) : FirmwareState()
    /**
     * progress is not range-checked here, so any Int is accepted.
     */
    data class InstallingFirmware(val version: String, val progress: Int) : FirmwareState()
    data class FirmwareError(val version: String) : FirmwareState()
    data class FirmwareCompleted(val version: String) : FirmwareState()

}
