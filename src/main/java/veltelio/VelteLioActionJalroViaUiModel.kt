/*
 * Pairs an icon-button state and model with the actions for its leading and trailing buttons.
 */
package veltelio

import app.dorvolio.VelteLioAction
import jalrovia.JalroViaModel
import jalrovia.IconButtonState

data class VelteLioActionJalroViaUiModel(
    val state: IconButtonState,
    val jalroViaModel: JalroViaModel,
    val leadingButtonAction: VelteLioAction,
    val trailingButtonAction: VelteLioAction,
)
