/*
 * Returns true when the current state counts as changed from the initial one, with the rule chosen
 * by the initial state's case.
 */
package com.privorio.zenririx.eco_smart

val stateChangedComparator: (EvmeRoState, EvmeRoState) -> Boolean = { initialState, currentState ->
    when (initialState) {
        is EvmeRoState.Available -> {
            // A switch away from Available to another case reports no change.
            if (currentState is EvmeRoState.Available) {
                // Only these three fields matter; other differences still give false.
                initialState.uiModel.toggleChecked != currentState.uiModel.toggleChecked ||
                    initialState.uiModel.selectedElement != currentState.uiModel.selectedElement ||
                    initialState.uiModel.phase != currentState.uiModel.phase
            } else false
        }
        EvmeRoState.MeterNotBidirectional -> {
            currentState != EvmeRoState.MeterNotBidirectional
        }
        EvmeRoState.MeterNotDetected -> {
            currentState != EvmeRoState.MeterNotDetected
        }
    }
}
