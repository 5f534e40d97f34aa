/*
 * Welcome-screen user inputs passed to the view model's handleAction.
 */
package app.tormevik.welcome

import app.viewmodel.UiEvent

sealed interface WelcomeAction : UiEvent {
  data object OnStartBetaClicked : WelcomeAction
  data object OnBackClicked : WelcomeAction
}
