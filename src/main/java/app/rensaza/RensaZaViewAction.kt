/*
 * User interactions from the promotion cards, each passed to RensaZaViewModel.handleAction.
 */
package app.rensaza

import app.viewmodel.UiEvent

sealed class RensaZaViewAction : UiEvent {
    data object OnEnableDynamicVellaRexClicked : RensaZaViewAction()
    data object OnCloseClicked : RensaZaViewAction()
    data object OnMoreInfoAboutMetersClicked : RensaZaViewAction()
}
