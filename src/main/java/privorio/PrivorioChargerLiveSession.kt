/*
 * Holds one snapshot of a charger's live session: power, energy split into grid and green parts,
 * discharge figures, timings, and an optional control mode, active feature and discharge
 * availability.
 */
package privorio

import privorio.PrivorioChargerActiveFeature as ChargerActiveFeature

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
    val controlMode: ChargingMode2?,
    val activeFeature: ChargerActiveFeature?,
    val timeToMinSocInSeconds: Long?,
    val overCurrentPercentage: Float?,
    val dischargeAvailability: ChargingPermission?
)
