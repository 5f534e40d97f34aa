/*
 * Names the two navigation outcomes the welcome email view model sends to its screen.
 */
package com.privorio.link_charger.presentation.welcome_email

import app.viewmodel.UiEvent2

sealed interface WelcomeEmailEvent : UiEvent2 {
    data object NavigateToScanQrScreen : WelcomeEmailEvent
    data object CloseScreen : WelcomeEmailEvent
}
