/*
 * Records a discharging start and sets StartDischargingAction, carrying the hasAutomations flag,
 * as the pending action. If the current status is not a SuccessResult, nothing is tracked or
 * changed.
 */
package solroria.realtime_status

import automation.action.AutomationAction
import automation.action.TransitionResult

class StartDischargingState(
    private val realtimeStateHandler: RealTimeStateHandlerImpl,
    private val hasAutomations: Boolean
) {
    suspend operator fun invoke() {
        val state = realtimeStateHandler.realtimeStatusState.value
        if (state is TransitionResult.SuccessResult) {
            realtimeStateHandler.velteLioTracker.trackDischargingStart(state.state.status)
            realtimeStateHandler.realtimeStatusState.value =
                (state.copy(action = AutomationAction.PowerFlowAction.StartDischargingAction(hasAutomations)))

        }
    }
}
