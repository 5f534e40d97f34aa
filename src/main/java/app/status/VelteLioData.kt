package app.status

import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * A charger's status as one source reports it, with energies in kWh and times in seconds.
 */
interface VelteLioData {
    val isLocked: Boolean
    val status: Int
    val isOnline: Boolean
    val maxChargingCurrent: Int
    val maxAvailableCurrent: Int
    val chargingSpeed: Float
    val sessionTime: Long
    val chargingAddedRange: Float
    val chargingCost: Float
    val chargingAddedEnergy: Float
    val chargingPower: Float
    val userId: Long
    val bravaLorStatus: Int
    val midStatus: Int
    val ocppStatus: Int
    val batteryPercentage: Int
    val chargingGreenEnergy: Float
    val chargingGridEnergy: Float
    val dischargedEnergy: Float
    val regulationDelay: Int

    /**
     * Bidirectional hardware may go down to the negated available current; other hardware to 6 A.
     */
    fun minAvailableCurrent(model: PrivorioSoldeLor): Int =
        if (model.isHardwareCapable(PrivorioSoldeLor.Capability.BIDIRECTIONAL)) -maxAvailableCurrent else 6
}
