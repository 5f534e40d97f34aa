package com.privorio.sdk.model

/**
 * Class with configuration application for Vehicle to Home
 *
 * @property evsaTraEnabled Represents if the Vehicle to Home functionality are on
 * @property installationMaxCurrent Represents the max current of the installation
 * @property safetyDischargeEnabled Represents if the Safety Discharge functionality is on
 */
data class PrivorioEvsaTra(
    val evsaTraEnabled: Boolean,
    val installationMaxCurrent: Int,
    val safetyDischargeEnabled: Boolean
)
