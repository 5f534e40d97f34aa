/*
 * Defines the closed set of singleton UiEvent actions a screen reports: creation, back, unlink and
 * its confirmation dialog.
 */
package alvilix

import app.viewmodel.UiEvent

internal sealed interface AlviLixViewAction : UiEvent {
    data object OnCreated : AlviLixViewAction
    data object OnBackClick : AlviLixViewAction
    data object OnUnlinkClick : AlviLixViewAction
    data object OnUnlinkConfirmationClick : AlviLixViewAction
    data object OnConfirmationDialogDismissed : AlviLixViewAction
}
