/*
 * Immutable UI state for auto-stop, pairing an integer value with a selected DisplayMode and a
 * button state.
 */
package autostop

import settings.mode.DisplayMode

data class AutoStopUiModel(
    val value: Int,
    val selectedElement: DisplayMode,
    val buttonState: AutoStopButtonState,
)
