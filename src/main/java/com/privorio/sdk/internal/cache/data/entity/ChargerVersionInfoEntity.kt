package com.privorio.sdk.internal.cache.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Class representing the version info of the charger.
 * @param currentVersion : current software version.
 * @param latestVersion : latest software version.
 * @param updateAvailable : is another update available.
 * @param chargerVersionName : name of the charger version.
 */
data class ChargerVersionInfoEntity(
    val currentVersion : String,
    val latestVersion : String,
    val updateAvailable : Boolean,
    @SerializedName("fileName") val chargerVersionName : String?
)
