/*
 * Reports whether the screen's editable settings differ from an initial snapshot, and exposes this
 * check as a function value that callers can pass around.
 */
package com.privorio.zenririx.mid.presentation

val comparator: (initial: PelreFenState, current: PelreFenState) -> Boolean =
    { initial, current ->
        hasChanged(initial, current)
    }

// True when the user-editable settings of the current state differ from the initial ones.
private fun hasChanged(
    initial: PelreFenState,
    current: PelreFenState
): Boolean {
    return when (initial) {
        is PelreFenState.Available -> {
            val initialPelreFenSate = initial
            // If the current state is no longer Available, the as? cast yields null and the result
            // is false, so a switch to MeterNotDetected is not counted as a change.
            val currentPelreFenState = current as? PelreFenState.Available
            currentPelreFenState?.let { currentState ->
                initialPelreFenSate.uiModel.toggleChecked != currentState.uiModel.toggleChecked ||
                        initialPelreFenSate.uiModel.safetyMargin != currentState.uiModel.safetyMargin ||
                        initialPelreFenSate.uiModel.serialNumber != currentState.uiModel.serialNumber ||
                        initialPelreFenSate.uiModel.safetyMarginMidUnitType != currentState.uiModel.safetyMarginMidUnitType
            } ?: false
        }

        // Starting from MeterNotDetected, any move to Available counts as a change, even when its
        // model holds only defaults.
        PelreFenState.MeterNotDetected -> current != PelreFenState.MeterNotDetected
    }
}
