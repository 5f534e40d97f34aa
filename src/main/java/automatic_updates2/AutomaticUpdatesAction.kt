/*
 * The two taps the automatic updates screen sends: enable or skip.
 */
package automatic_updates2

import app.viewmodel.UiEvent

sealed class AutomaticUpdatesAction : UiEvent {
    data object OnEnableClick : AutomaticUpdatesAction()
    data object OnSkipClick : AutomaticUpdatesAction()
}
