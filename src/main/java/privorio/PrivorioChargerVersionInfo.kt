/*
 * Bundles version strings and an update flag; JvmOverloads lets Java callers omit
 * firmwareExtraInfo, which defaults to null.
 */
package privorio

data class PrivorioChargerVersionInfo @JvmOverloads constructor(
    val currentVersion: String,
    val latestVersion: String,
    val updateAvailable: Boolean,
    val chargerVersionName: String?,
    val firmwareExtraInfo: FirmwareExtraInfo? = null,
)
