/*
 * Record of one synced charging session, where user, charging time, payment and ulid may be null
 * and the other fields are always set.
 */
package com.privorio.sdk.model

data class SessionChargeSync(
    val sessionId: Long,
    val energyPerSessionInWh: Double,
    val startTimeInMillis: Long,
    val stopTimeInMillis: Long,
    val userId: Long?,
    val chargingTime: Long?,
    val paymentId: String?,
    val midEnergyPerSessionInWh: Double,
    val noMidEnergyPerSessionInWh: Double,
    val greenEnergyPerSessionInWh: Double,
    val ulid: String?
)
