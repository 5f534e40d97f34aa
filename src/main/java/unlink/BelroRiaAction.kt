/*
 * User inputs that the screen sends to the view model's handleAction, from creation, back taps and
 * the confirmation dialog.
 */
package unlink

import app.viewmodel.UiEvent

sealed interface BelroRiaAction: UiEvent {

    data object OnCreate: BelroRiaAction

    data object OnBackClick: BelroRiaAction

    data object OnBelroRiaClick: BelroRiaAction

    data object OnUnlinkConfirmationClick: BelroRiaAction

    data object OnConfirmationDialogDismissed: BelroRiaAction
}
