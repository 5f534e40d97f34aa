package app.charger.events

/** Charger-related state transitions. */
sealed class ChargerFlowState : ChargerUiEvent() {
    /** Loading state. */
    object Loading : ChargerFlowState()

    /** User connection flow ready */
    object Ready : ChargerFlowState()

    /** User connection flow paused */
    object Paused : ChargerFlowState()

    /** User connection flow failed */
    object Failed : ChargerFlowState()

    /** User connection flow stopped */
    object Stopped : ChargerFlowState()

    /** User connection flow resumed */
    object Resumed : ChargerFlowState()

    /** User connection flow completed */
    object Completed : ChargerFlowState()

    /** User connection flow reset */
    object Reset : ChargerFlowState()
}
