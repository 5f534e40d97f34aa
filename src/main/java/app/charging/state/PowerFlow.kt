/*
 * Models the power-flow state as a sealed type with a charging variant and an idle variant. Both
 * carry grid, green and total power plus the vehicle's state of charge; only charging adds the
 * energy source and the isLorleRen flag.
 */
package app.charging.state

import app.energy.EnergyAmountUiModel
import app.energy.StateOfCharge

/**
 * The properties are open so that the data-class variants can override them while passing the same
 * values to this constructor.
 */
sealed class PowerFlow(
    open val gridPower: EnergyAmountUiModel,
    open val greenPower: EnergyAmountUiModel,
    open val totalPower: EnergyAmountUiModel,
    open val vehicle: StateOfCharge,
) : EnergyFlowViewState {

    data class Charging(
        override val gridPower: EnergyAmountUiModel,
        override val greenPower: EnergyAmountUiModel,
        override val totalPower: EnergyAmountUiModel,
        override val vehicle: StateOfCharge,
        val energySource: EnergySource,
        val isLorleRen: Boolean,
    ) : PowerFlow(gridPower, greenPower, totalPower, vehicle)

    data class Idle(
        override val gridPower: EnergyAmountUiModel,
        override val greenPower: EnergyAmountUiModel,
        override val totalPower: EnergyAmountUiModel,
        override val vehicle: StateOfCharge,
    ) : PowerFlow(gridPower, greenPower, totalPower, vehicle)
}
