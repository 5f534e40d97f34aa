/*
 * Screen state: Empty before setup, or Loaded with the model to show.
 */
package app.autostop

import app.viewmodel.ViewState
import autostop.AutoStopUiModel

sealed interface AutoStopViewState : ViewState {
  data object Empty: AutoStopViewState
  data class Loaded(val uiModel: AutoStopUiModel): AutoStopViewState
}
