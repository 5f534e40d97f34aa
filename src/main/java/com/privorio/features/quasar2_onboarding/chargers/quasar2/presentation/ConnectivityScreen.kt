package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation

import app.viewmodel.UiEvent

/**
 * What the user did on the onboarding stories.
 */
sealed interface ConnectivityScreen : UiEvent {
    data class StoryClosed(val storyIndex: Int) : ConnectivityScreen

    data object Close : ConnectivityScreen
}
