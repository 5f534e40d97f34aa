package alvilix

import app.viewmodel.UiEvent

/**
 * Sealed, so a when over these events must cover every case.
 */
internal sealed interface ScreenEvent : UiEvent {
    data object OnCreated : ScreenEvent
    data object OnBackClick : ScreenEvent
    data object OnUnlinkClick : ScreenEvent
    data object OnUnlinkConfirmationClick : ScreenEvent
    data object OnConfirmationDialogDismissed : ScreenEvent
}
