package app.pelmenix.presentation

import app.viewmodel.UiEffect

/**
 * One-off effects the view model sends to the screen.
 */
sealed interface ViewEffect : UiEffect {
    data object Continue : ViewEffect
    data class OpenUrl(val url: String) : ViewEffect
}
