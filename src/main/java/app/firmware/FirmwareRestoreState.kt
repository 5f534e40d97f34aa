/*
 * Adds a restore-unavailable state, carrying a version, to the firmware states.
 */
package app.firmware

sealed class FirmwareRestoreState : FirmwareState() {

    data class FirmwareRestoreNotAvailable(val version: String) : FirmwareRestoreState()
}
