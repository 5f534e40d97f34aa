/*
 * Adds update states to the firmware states; hasInternet defaults to null, giving it three
 * possible values.
 */
package app.firmware

sealed class FirmwareUpdateState : FirmwareState() {

    data class FirmwareUpToDate(val version: String) : FirmwareUpdateState()

    data class FirmwareUpdateNotAvailable(
        val version: String,
        val hasInternet: Boolean? = null,
        val hasError: Boolean = false
    ) : FirmwareUpdateState()
}
