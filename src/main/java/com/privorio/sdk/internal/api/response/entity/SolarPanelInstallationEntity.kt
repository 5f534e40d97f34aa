package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * Whether a charger has a solar installation.
 */
data class SolarPanelInstallationEntity(
    @SerializedName("enabled")
    val isEnabled: Boolean
)
