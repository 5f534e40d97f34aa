/*
 * Carries an update-available flag alongside the current and latest version strings.
 */
package app.firmware3

data class FirmwareUpdateStatusEntity(
    val updateAvailable: Boolean,
    val currentVersion: String,
    val latestVersion: String,
)
