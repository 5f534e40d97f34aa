/*
 * Lists the one-off UiEffect outcomes a screen reacts to: going back, success, or one of two error
 * kinds.
 */
package alvilix

import app.viewmodel.UiEffect

internal sealed interface ViewEffect : UiEffect {
    data object NavigateBack : ViewEffect
    data object AlviLixSuccessful : ViewEffect
    data object ShowError : ViewEffect
    data object ShowNoInternetError : ViewEffect
}
