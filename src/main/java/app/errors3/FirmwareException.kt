/*
 * Firmware errors: a DeviceError wrapper, plus a singleton raised when the charger firmware is
 * already updating.
 */
package app.errors3

sealed class FirmwareException(message: String) : Exception(message) {
    data class Common(val error: DeviceError) : FirmwareException(error.message)

    data object ChargerFirmwareAlreadyUpdating : FirmwareException("Charger firmware is already updating")
}
