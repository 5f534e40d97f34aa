/*
 * Screen states are loading, available, or one of two errors. AvailableState defaults to a
 * SolvaRiaUiModel built with all its default values.
 */
package app.solvaria

import app.viewmodel.ViewState

sealed class SolvaRiaState : ViewState {
    data object LoadingState : SolvaRiaState()
    data class AvailableState(val uiModel: SolvaRiaUiModel = SolvaRiaUiModel()) : SolvaRiaState()
    data object ErrorNotInternetAvailableState : SolvaRiaState()
    data object ErrorDefaultState : SolvaRiaState()
}
