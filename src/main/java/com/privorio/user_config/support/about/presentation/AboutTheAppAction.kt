/*
 * Lists the user actions of the about screen, each a singleton passed to the view model's
 * handleAction.
 */
package com.privorio.user_config.support.about.presentation

import app.viewmodel.UiEvent

sealed interface AboutTheAppAction : UiEvent {
    object DiscoverUs : AboutTheAppAction
    object PrivacyPolicy : AboutTheAppAction
    object TermsAndConditions : AboutTheAppAction
    object Back : AboutTheAppAction
}
