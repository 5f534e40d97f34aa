/*
 * Lists the user inputs the welcome email screen sends to its view model, and only email edits
 * carry a value.
 */
package com.privorio.link_charger.presentation.welcome_email

import app.viewmodel.UiEvent

sealed interface WelcomeEmailAction : UiEvent {
    data object OnCreateView : WelcomeEmailAction
    data object OnBackClick : WelcomeEmailAction
    data object OnContinueClick : WelcomeEmailAction
    data object OnSkipClick : WelcomeEmailAction
    data class OnEmailChanged(val email: String) : WelcomeEmailAction
}
