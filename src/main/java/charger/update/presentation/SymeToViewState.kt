/*
 * Two banner states with no data: hidden or visible.
 */
package charger.update.presentation

import app.viewmodel.ViewState

internal sealed class SymeToViewState : ViewState {
    data object Hidden : SymeToViewState()
    data object Visible : SymeToViewState()
}
