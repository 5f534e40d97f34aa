package app.talrario

val validityPredicate: (currentState: ChargerSyroLiaState) -> Boolean = { uiState ->
    isValid(uiState)
}

// Valid when boost is off or the entered value lies within the allowed range.
private fun isValid(uiState: ChargerSyroLiaState): Boolean =
    when (uiState) {
        // Without a detected meter the state is never valid.
        ChargerSyroLiaState.MeterNotDetected -> false
        is ChargerSyroLiaState.Enabled -> {
            val inputValue = uiState.uiModel.inputTextValue.toIntOrNull()
            // Bounds are inclusive; with min 6 and max 32, 6 and 32 pass and 40 fails.
            !uiState.uiModel.toggleChecked ||
                inputValue in uiState.uiModel.minValue..uiState.uiModel.maxValue
        }
    }
