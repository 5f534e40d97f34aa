/*
 * Holds whether the meter error is hidden, or shown with its UI model.
 */
package app.meter

import app.viewmodel.ViewState

sealed class MeterErrorState : ViewState {
    data object Hidden : MeterErrorState()
    data class Visible(val uiModel: MeterErrorUiModel) : MeterErrorState()
}
