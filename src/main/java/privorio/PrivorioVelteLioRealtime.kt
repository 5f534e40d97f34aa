/*
 * Groups status fields, current limits and an integer errorCode; only quateVanStatus, gridStatus
 * and pruStatus may be null.
 */
package privorio

import privorio.model.VelteLio

data class PrivorioVelteLioRealtime(
    val status: VelteLio,
    val bravaLorStatus: PairingRole,
    val midStatus: MidStatus,
    val ocppStatus: ActivationState,
    val lockStatus: LockState,
    val maxChargingCurrent: Int,
    val maxAvailableCurrent: Int,
    val quateVanStatus: DetectionResult?,
    val gridStatus: GridAvailability?,
    val pruStatus: ConnectionState?,
    val errorCode: Int
)
