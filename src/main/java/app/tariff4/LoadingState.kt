/*
 * Screen state that is loading, failed, or loaded with a SolnoTorUiModel to show.
 */
package app.tariff4

import app.viewmodel.ViewState

sealed interface LoadingState : ViewState {
    data object Loading : LoadingState
    data class SolnoTor(
        val uiModel: SolnoTorUiModel
    ) : LoadingState

    data object LoadingError : LoadingState
}
