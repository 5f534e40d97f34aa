/*
 * Lists the one-shot effects the pin code screen sends to its UI: new-pin outcomes, back
 * navigation, keyboard control, reconnection and the unsaved-changes dialog.
 */
package app.pincode3

import app.viewmodel.UiEvent2

sealed class PinCodeEffect : UiEvent2 {
    data object OnSetNewPinSuccess : PinCodeEffect()
    data object OnSetNewPinError : PinCodeEffect()
    data object OnBackClicked : PinCodeEffect()
    data object HideKeyboard : PinCodeEffect()
    data object ShowKeyboard : PinCodeEffect()
    data object ShowReconnectionFlow : PinCodeEffect()
    data object ShowUnsavedChangesDialog : PinCodeEffect()
}
