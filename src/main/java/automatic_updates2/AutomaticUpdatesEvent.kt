/*
 * One-shot view model commands: show a no-connection or error toast, or close the screen.
 */
package automatic_updates2

import app.viewmodel.ViewEvent

sealed class AutomaticUpdatesEvent : ViewEvent {
    data object ShowNoInternetConnection : AutomaticUpdatesEvent()
    data object ShowError : AutomaticUpdatesEvent()
    data object CloseScreen : AutomaticUpdatesEvent()
}
