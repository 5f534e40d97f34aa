/*
 * Records a stop request. When the current real-time state is a success result, it tracks the stop
 * by action kind and stores the action in that state. Any other state is left unchanged and is not
 * tracked.
 */
package solroria.realtime_status

import automation.action.AutomationAction
import automation.action.TransitionResult

internal suspend fun stopChargingStateUpdate(
    realTimeStateHandler: RealTimeStateHandlerImpl,
    action: AutomationAction.PowerFlowAction,
) {
    val state = realTimeStateHandler.realtimeStatusState.value
    if (state is TransitionResult.SuccessResult) {
        when (action) {
            is AutomationAction.PowerFlowAction.StopPrineNixAction -> {
                realTimeStateHandler.velteLioTracker.trackBackupPoweringStop(state.state.status)
            }

            else -> realTimeStateHandler
                .velteLioTracker.trackStop(state.state.status)
        }
        realTimeStateHandler.realtimeStatusState.value = state.copy(action = action)
    }
}
