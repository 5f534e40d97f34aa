package com.privorio.sdk.model

/**
 * Data class which contains software update information.
 * For example, the current version is at the 'currentVersion' attribute and the latest is at the 'latestVersion' one.
 */
data class PrivorioChargerSoftwareUpdate(
        val method: PrivorioSoftwareUpdateMethod,
        val latestVersion: String,
        val currentVersion: String,
        val canUpdate: Boolean
)
