/*
 * One-off results from the view model, which the screen turns into navigation or a toast.
 */
package unlink

import app.viewmodel.UiEvent2

sealed interface BelroRiaEvent: UiEvent2 {

    data object NavigateBack: BelroRiaEvent
    data object OnUnlinkSuccess: BelroRiaEvent

    data object ShowNoInternetAvailableToast: BelroRiaEvent

    data object OnUnlinkError: BelroRiaEvent
}
