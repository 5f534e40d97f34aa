package charger.bravalor

import charger.bravalor.ConfigScreenState.Primary as PrimaryConfigState

// Returns true when both states are loaded and any of their compared values differs.
val stateEquality = (areStatesEqual@{ initialViewState: ConfigScreenState, currentViewState: ConfigScreenState ->
    if (initialViewState !is PrimaryConfigState || currentViewState !is PrimaryConfigState) {
        // A state that is not loaded on either side never counts as changed, so no difference is
        // reported until both are PrimaryConfigState.
        return@areStatesEqual false
    }

    areLoadedStatesEqual(initialViewState, currentViewState)
})

// Returns true when any of the compared values differs.
private fun areLoadedStatesEqual(
    initialViewState: PrimaryConfigState,
    currentViewState: PrimaryConfigState,
): Boolean {
    // Range bounds are not compared, only the edited values, the error flag and the DPS cell.
    return (initialViewState.numberOfChargers != currentViewState.numberOfChargers) ||
        initialViewState.maxCurrentPerPhase != currentViewState.maxCurrentPerPhase ||
        initialViewState.minCurrentPerCharger != currentViewState.minCurrentPerCharger ||
        initialViewState.hasError != currentViewState.hasError ||
        areDpsCellStatesEqual(initialViewState.dpsCellViewState, currentViewState.dpsCellViewState)
}

// Returns true when the DPS cell states differ.
private fun areDpsCellStatesEqual(
    initialDpsCellState: DpsCellViewState,
    currentDpsCellState: DpsCellViewState,
): Boolean {
    return when (initialDpsCellState) {
        // The object cases compare by identity. Enabled compares only maxICP, so its other fields,
        // such as hasError, never count as a change.
        DpsCellViewState.Disabled, DpsCellViewState.Hidden, DpsCellViewState.MeterError,
        -> initialDpsCellState == currentDpsCellState
        is DpsCellViewState.Enabled ->
            currentDpsCellState is DpsCellViewState.Enabled &&
                initialDpsCellState.maxICP == currentDpsCellState.maxICP
    }.not()
}
