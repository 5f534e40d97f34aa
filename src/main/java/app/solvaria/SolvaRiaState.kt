package app.solvaria

import app.viewmodel.ViewState

/**
 * Two error states separate missing internet from any other failure.
 */
sealed class SolvaRiaState : ViewState {
    data object Loading : SolvaRiaState()
    data class Available(val uiModel: SolvaRiaUiModel = SolvaRiaUiModel()) : SolvaRiaState()
    data object ErrorNotInternetAvailable : SolvaRiaState()
    data object ErrorDefault : SolvaRiaState()
}
