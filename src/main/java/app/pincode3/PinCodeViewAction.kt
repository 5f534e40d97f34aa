/*
 * Lists the user and lifecycle actions the pin code screen sends for handling, including text
 * changes that carry the entered value.
 */
package app.pincode3

import app.viewmodel.UiEvent

sealed class PinCodeViewAction : UiEvent {
    data object OnCreate : PinCodeViewAction()
    data class OnTextChange(val value: String) : PinCodeViewAction()
    data object OnNextClicked : PinCodeViewAction()
    data object OnConfirmClicked : PinCodeViewAction()
    data object OnBackTap : PinCodeViewAction()
    data object OnTextTap : PinCodeViewAction()
    data object OnUnsavedChangesDialogAcceptClicked : PinCodeViewAction()
    data object OnRepeatScreenShown : PinCodeViewAction()
}
