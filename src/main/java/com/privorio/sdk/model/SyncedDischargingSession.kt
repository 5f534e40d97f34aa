/*
 * Record of a synced discharging session with its id, energy and discharging time.
 */
package com.privorio.sdk.model

data class SyncedDischargingSession(
    val sessionId: Long,
    val energyPerSessionInWh: Double,
    val dischargingTime: Long
)
