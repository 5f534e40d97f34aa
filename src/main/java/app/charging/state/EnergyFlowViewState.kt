package app.charging.state

/** The energy-flow part of the ongoing session's card: a vehicle's single flow or the grid and green power flows. */
sealed interface EnergyFlowViewState
