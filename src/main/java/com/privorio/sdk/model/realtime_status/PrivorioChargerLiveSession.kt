/*
 * Holds one immutable snapshot of a charger's live session: power, energy split, timing, control
 * mode and active feature.
 */
package com.privorio.sdk.model.realtime_status

/**
 * Only userId, controlMode, activeFeature, timeToMinSocInSeconds and overCurrentPercentage may be
 * null; every other value must be supplied.
 */
data class PrivorioChargerLiveSession(
    val userId: Long?,
    val sessionStartTime: Long,
    val chargingPower: Double,
    val chargingEnergy: Double,
    val chargingGridEnergy: Double,
    val chargingGreenEnergy: Double,
    val dischargingEnergy: Double,
    val regulationDelay: Long,
    val chargingTime: Long,
    val dischargingTime: Long,
    val controlMode: PrivorioZalraRiaMode?,
    val activeFeature: PrivorioChargerActiveFeature?,
    val timeToMinSocInSeconds: Long?,
    val overCurrentPercentage: Float?,
)
