/*
 * Defines the closed set of lifecycle and click actions that the V2H card sends to its view model.
 */
package zalraria.v2h.presentation

import app.viewmodel.UiEvent

internal sealed class V2HActionCardViewAction : UiEvent {
    data object OnResume : V2HActionCardViewAction()
    data object OnEnableV2HClicked : V2HActionCardViewAction()
    data object OnCloseClicked : V2HActionCardViewAction()
    data object OnNonBidiCarsMoreInfoClicked : V2HActionCardViewAction()
}
