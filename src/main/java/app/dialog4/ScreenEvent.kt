/*
 * One-off screen events that close the screen or show an error.
 */
package app.dialog4

import app.viewmodel.UiEvent2

sealed interface ScreenEvent : UiEvent2 {
    data object CloseScreen : ScreenEvent
    data object ShowNoInternetConnectionError : ScreenEvent
    data object ShowGenericError : ScreenEvent
}
