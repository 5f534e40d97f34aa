/*
 * Screen lifecycle and tap events: creation, back tap, increased tap.
 */
package app.state

import app.viewmodel.UiEvent

sealed class ScreenEvent : UiEvent {
    data object OnCreate : ScreenEvent()
    data object OnBackTap : ScreenEvent()
    data object OnIncreasedTap : ScreenEvent()
}
