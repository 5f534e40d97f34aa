/*
 * User actions on the sheet: enable automatic updates, or dismiss with "not now".
 */
package automaticupdates2

import app.viewmodel.UiEvent

sealed interface SheetEvent : UiEvent {
    data object OnEnableAutomaticUpdatesClick : SheetEvent
    data object OnNotNowClick : SheetEvent
}
