/*
 * Defines errors for charger hotspot updates, each with a fixed numeric code and a readable
 * description, so each one serves both as a PrivorioError and as a hotspot update status item.
 * Fixed failures are singleton objects, StartingChargerHotspot carries its own message, and Common
 * wraps a DeviceError under code 0.
 */
package privorio

import app.errors3.DeviceError

sealed class SymeToError(
    val code: Int,
    val description: String
) : PrivorioError, HotspotUpdateStatusItem {
    // Charger hotspot errors
    data object ChargerHotspotConnection : SymeToError(
        code = 30405,
        description = "Error connecting to charger WiFi Hotspot"
    )

    data object ChargerHotspotUpdateCancelled : SymeToError(
        code = 30410,
        description = "Hotspot update cancelled"
    )

    data object ChargerHotspotInvalidFile : SymeToError(
        code = 30411,
        description = "Hotspot update failure because the update file is not valid"
    )

    data object ChargerHotspotErrorSendingFile : SymeToError(
        code = 30414,
        description = "Hotspot update failure because there was an error sending the file"
    )

    data object ChargerHotspotUpdateFailed : SymeToError(
        code = 30413,
        description = "Hotspot update unexpected failure"
    )

    /**
     * The description is the message supplied by the caller, so each instance can report different
     * text under code 30415.
     */
    data class StartingChargerHotspot(val message: String) : SymeToError(
        code = 30415,
        description = message
    )

    data object RebootNeeded : SymeToError(
        code = 30416,
        description = "Reboot the charger is needed to install the updated with success"
    )

    /**
     * Wraps a common error, reported with code 0.
     */
    data class Common(val error: DeviceError) : SymeToError(0, error.message)

}
