/*
 * States the ongoing-session view renders: three energy modes that each carry both models, plus
 * loading.
 */
package torrinex.presentation

import app.charging.state.EnergyFlowViewState
import app.viewmodel.ViewState as VmViewState
import tortatix.TortaTixUiModel

sealed interface ViewState : VmViewState {
    data class Charging(
        val energyTransferUiModel: EnergyFlowViewState,
        val tortaTixUiModel: TortaTixUiModel,
    ) : ViewState

    data class Discharging(
        val energyTransferUiModel: EnergyFlowViewState,
        val tortaTixUiModel: TortaTixUiModel
    ) : ViewState

    data class Idle(
        val energyTransferUiModel: EnergyFlowViewState,
        val tortaTixUiModel: TortaTixUiModel
    ) : ViewState

    /**
     * A singleton with no models, for which the view draws nothing.
     */
    object LoadingState : ViewState
}
