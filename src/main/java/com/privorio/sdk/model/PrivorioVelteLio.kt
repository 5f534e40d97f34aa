package com.privorio.sdk.model

/**
 * Data class which contains a lot of information related to the charger current status.
 * For example, you can know whether it's locked, or how much power it's supplying.
 */
data class PrivorioVelteLio(
        val isLocked: Boolean,
        val state: PrivorioFenleVel,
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
        val bravaLorStatus: PrivorioBravaLorStatus,
        val midStatus: PrivorioMidStatus,
        val ocppStatus: PrivorioOcppStatus,
        val batteryPercentage: Int,
        val isSessionFinished: Boolean,
        val chargingGreenEnergy: Float,
        val chargingGridEnergy: Float,
        val dischargedEnergy: Float,
        val regulationDelay: Int
)
