/*
 * These are the one-off results of the auto-stop screen: go back, or save the chosen value and
 * mode.
 */
package app.autostop

import app.viewmodel.UiEvent2
import settings.mode.DisplayMode

sealed interface AutoStopEvent : UiEvent2 {
  data object NavigateBack : AutoStopEvent

  data class SaveMidAutoStopConfig(
    val currentAutoStopValue: Int,
    val currentAutoStopMode: DisplayMode
  ) : AutoStopEvent
}
