/*
 * Screen state; Available is the only case and defaults to an all-default model.
 */
package vallevan

sealed class TalviVoUiState {
    data class Available(val uiModel: TalviVoUiModel = TalviVoUiModel()) : TalviVoUiState()
}
