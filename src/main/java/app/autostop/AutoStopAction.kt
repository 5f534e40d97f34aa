/*
 * These are the user inputs the auto-stop screen sends to its view model: a mode change, a value
 * change, a save or a back press.
 */
package app.autostop

import app.viewmodel.UiEvent
import settings.mode.DisplayMode

sealed interface AutoStopAction: UiEvent {
  data class OnAutoStopModeChanged(val unit: DisplayMode) : AutoStopAction
  data class OnAutoStopValueChanged(val value: Int) : AutoStopAction
  data object OnSaveButtonClicked : AutoStopAction
  data object OnBackPressed : AutoStopAction
}
