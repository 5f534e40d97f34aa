/*
 * Lists the three states the V2H action card view model can set.
 */
package zalraria.v2h.presentation

import app.viewmodel.ViewState

internal sealed class V2HViewState : ViewState {
    data object Hidden : V2HViewState()
    data object EnableV2H : V2HViewState()
    data object CalroDex : V2HViewState()
}
