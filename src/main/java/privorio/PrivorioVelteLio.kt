/*
 * Groups one reading in read-only properties: state, lock and online flags, current limits, and
 * session figures such as energy, power, cost and time, plus bravaLorStatus, midStatus and
 * ocppStatus. Only userId may be null.
 */
package privorio

import privorio.model.VelteLio

data class PrivorioVelteLio(
    val isLocked: Boolean,
    val state: VelteLio,
    val isOnline: Boolean,
    val maxChargingCurrent: Int,
    val maxAvailableCurrent: Int,
    val minAvailableCurrent: Int,
    val chargingSpeed: Float,
    val sessionTime: Long,
    val chargingAddedRange: Float,
    val chargingCost: Float,
    val chargingAddedEnergy: Float,
    val chargingPower: Float,
    val userId: Long?,
    val bravaLorStatus: PairingRole,
    val midStatus: MidStatus,
    val ocppStatus: ActivationState,
    val batteryPercentage: Int,
    val isSessionFinished: Boolean,
    val chargingGreenEnergy: Float,
    val chargingGridEnergy: Float,
    val dischargedEnergy: Float,
    val regulationDelay: Int
)
