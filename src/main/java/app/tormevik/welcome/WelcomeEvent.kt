/*
 * One-off events the welcome view model emits for navigation or error display.
 */
package app.tormevik.welcome

import app.viewmodel.UiEvent2

sealed interface WelcomeEvent : UiEvent2 {
  data object NavigateToZalraRia : WelcomeEvent
  data object NavigateBack : WelcomeEvent
  data object ShowError : WelcomeEvent
}
