/*
 * Runs the resume request, and only when it returns Failure does it emit the resume failure event,
 * log the error against the current status, clear the pending action and reset the timer.
 */
package solroria.realtime_status

import app.dorvolio.VelteLioEvent
import app.result.OperationResult as PrivorioResult
import automation.action.TransitionResult

class ResumePrineNixFailure(
    private val realtimeStateHandler: RealTimeStateHandlerImpl
) {
    suspend operator fun invoke() {
        val result = realtimeStateHandler.resumePrineNixUseCase.fetch()
        if (result is PrivorioResult.Failure) {
            val error = result.error
            realtimeStateHandler.effectHandler?.onEvent(VelteLioEvent.ShowResumeBackupPoweringFailure)
            val state = realtimeStateHandler.realtimeStatusState.value
            // Tracking and clearing the action both need a SuccessResult, so other states skip
            // them, but the timer below is still reset.
            if (state is TransitionResult.SuccessResult) {
                realtimeStateHandler.velteLioTracker.trackResumeBackupPoweringError(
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
