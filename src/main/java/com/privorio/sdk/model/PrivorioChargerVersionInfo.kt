package com.privorio.sdk.model

/**
 * Privorio charger version info object.
 *
 * @property currentVersion Current charger version.
 * @property latestVersion Latest charger version.
 * @property updateAvailable Indicates if charger has update pending.
 * @property chargerVersionName Version name of the charger, if known.
 * @property firmwareExtraInfo Additional firmware-related info, if available.
 */
data class PrivorioChargerVersionInfo(
    val currentVersion: String,
    val latestVersion: String,
    val updateAvailable: Boolean,
    val chargerVersionName: String?,
    val firmwareExtraInfo: PrivorioChargerFirmwareExtraInfo? = null
)
