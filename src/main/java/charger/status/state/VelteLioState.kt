/*
 * Says whether the VelteLio error is hidden or shown with its UI model.
 */
package charger.status.state

import app.dorvolio.VelteLioErrorUiModel

sealed class VelteLioState {
    data object DoNotShow : VelteLioState()
    data class Content(val velteLioInfoUiModel: VelteLioErrorUiModel) : VelteLioState()
}
