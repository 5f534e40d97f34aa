/*
 * Records the resume with the tracker and sets ResumePrineNixAction as the pending action. Nothing
 * happens unless the current status is a SuccessResult.
 */
package solroria.realtime_status

import automation.action.AutomationAction
import automation.action.TransitionResult

class ResumePrineNixState(
    private val realtimeStateHandler: RealTimeStateHandlerImpl
) {
    suspend operator fun invoke() {
        val state = realtimeStateHandler.realtimeStatusState.value
        if (state is TransitionResult.SuccessResult) {
            realtimeStateHandler.velteLioTracker.trackBackupPoweringResume(state.state.status)
            realtimeStateHandler.realtimeStatusState.value =
                state.copy(action = AutomationAction.PowerFlowAction.ResumePrineNixAction)
        }
    }
}
