/*
 * Invokes the start-charging use case, and only on Failure does it emit the start-charging failure
 * event, track a start error with the current status, drop the pending action and reset the timer.
 */
package solroria.realtime_status

import app.dorvolio.VelteLioEvent
import app.result.OperationResult as PrivorioResult
import automation.action.TransitionResult

class StartChargingFailure(
    private val realtimeStateHandler: RealTimeStateHandlerImpl
) {
    suspend operator fun invoke() {
        val result = realtimeStateHandler.startChargingUseCase.invoke()
        if (result is PrivorioResult.Failure) {
            val error = result.error
            realtimeStateHandler.effectHandler?.onEvent(VelteLioEvent.ShowStartChargingFailure)
            val state = realtimeStateHandler.realtimeStatusState.value
            // Any state other than SuccessResult skips the tracking and the action reset, yet the
            // timer reset below still runs. The errorCode is always passed as null here.
            if (state is TransitionResult.SuccessResult) {
                realtimeStateHandler.velteLioTracker.trackStartError(
                    errorCode = null,
                    errorDescription = error.message,
                    state = state.state.status
                )
                realtimeStateHandler.realtimeStatusState.value =
                    state.copy(action = null)
            }
            realtimeStateHandler.timerFlow.reset()
        }
    }
}
