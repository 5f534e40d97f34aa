/*
 * Runs the stop use case held by a RealTimeStateHandlerImpl. On failure, it notifies the user,
 * tracks the error and undoes the pending action. A successful result needs no work here.
 */
package solroria.realtime_status

import automation.action.AutomationAction
import automation.action.TransitionResult
import app.dorvolio.VelteLioEvent
import app.result.OperationResult
import app.errors3.ChargerException

internal suspend fun stopChargingErrorHandler(
    realTimeStateHandler: RealTimeStateHandlerImpl,
    action: AutomationAction.PowerFlowAction,
) {
    val result = realTimeStateHandler.bradaTraUseCase.invoke()
    if (result is OperationResult.Failure) {
        val error = result.error as ChargerException
        // The effect handler is nullable, so the failure event is not sent when no handler is set.
        realTimeStateHandler.effectHandler?.onEvent(VelteLioEvent.ShowStopFailure)
        val state = realTimeStateHandler.realtimeStatusState.value
        // Tracking and clearing the action only happen when the current state is a success result.
        // The timer below is cancelled on every failure.
        if (state is TransitionResult.SuccessResult) {
            when (action) {
                is AutomationAction.PowerFlowAction.StopPrineNixAction -> {
                    realTimeStateHandler.velteLioTracker.trackStopBackupPoweringError(
                        message = error.message,
                        state = state.state.toAnalyticsState()
                    )
                }

                else -> {
                    realTimeStateHandler.velteLioTracker.trackStopError(
                        message = error.message,
                        state = state.state.toAnalyticsState()
                    )
                }
            }
            // Resets the action to null, reversing the action that stopChargingStateUpdate stores.
            realTimeStateHandler.realtimeStatusState.value = state.copy(action = null)
        }
        realTimeStateHandler.timerFlow.cancel()
    }
}
