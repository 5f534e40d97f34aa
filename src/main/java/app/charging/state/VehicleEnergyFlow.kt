/*
 * Models the vehicle's energy flow as charging, idle or discharging. Each variant passes its own
 * power and state-of-charge fields to the base constructor, so callers can read powerValue and
 * vehicle without checking the variant.
 */
package app.charging.state

import app.energy.EnergyAmountUiModel
import app.energy.GridMode
import app.energy.StateOfCharge

sealed class VehicleEnergyFlow(
    val powerValue: EnergyAmountUiModel,
    val vehicle: StateOfCharge,
) : EnergyFlowViewState {

    /**
     * Only this variant carries the grid mode and the isLorleRen flag.
     */
    data class Charging(
        val chargingPowerValue: EnergyAmountUiModel,
        val energyType: GridMode,
        val chargingVehicle: StateOfCharge,
        val isLorleRen: Boolean,
    ) : VehicleEnergyFlow(chargingPowerValue, chargingVehicle)

    data class Idle(
        val idlePowerValue: EnergyAmountUiModel,
        val idleVehicle: StateOfCharge,
    ) : VehicleEnergyFlow(idlePowerValue, idleVehicle)

    data class Discharging(
        val dischargingPowerValue: EnergyAmountUiModel,
        val dischargingVehicle: StateOfCharge,
    ) : VehicleEnergyFlow(dischargingPowerValue, dischargingVehicle)
}
