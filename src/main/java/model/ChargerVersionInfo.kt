/*
 * Version details for a charger and whether an update exists.
 */
package model

data class ChargerVersionInfo(
    val currentVersion: String,
    val newVersion: String,
    val updateAvailable: Boolean,
    val chargerVersionName: String,
)
