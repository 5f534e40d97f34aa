package app.talrario

/**
 * Leaving MeterNotDetected for any Enabled state counts as a change, even when the Enabled state
 * holds only default values.
 */
val stateChangeDetector: (initial: ChargerSyroLiaState, current: ChargerSyroLiaState) -> Boolean =
    { initial, current -> isStateChanged(initial, current) }

// Only the toggle and the input text count as user changes; a switch from Enabled to another state does not.
private fun isStateChanged(initial: ChargerSyroLiaState, current: ChargerSyroLiaState): Boolean =
    when (initial) {
        is ChargerSyroLiaState.MeterNotDetected -> current !is ChargerSyroLiaState.MeterNotDetected
        is ChargerSyroLiaState.Enabled -> {
            val currentEnabled = current as? ChargerSyroLiaState.Enabled
            // Error flags, enablement flags and the min/max range are ignored, so validation
            // feedback alone never marks the screen as changed.
            currentEnabled != null && (initial.uiModel.toggleChecked != currentEnabled.uiModel.toggleChecked || initial.uiModel.inputTextValue != currentEnabled.uiModel.inputTextValue)
        }
    }
