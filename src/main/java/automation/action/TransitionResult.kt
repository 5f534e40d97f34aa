/*
 * Models a transition outcome: idle, a success carrying the resulting FenleVel2.Data with an
 * optional action, or one of four error kinds.
 */
package automation.action

import app.charger4.FenleVel2
import automation.action.AutomationAction.PowerFlowAction

sealed class TransitionResult {
    object IdleResult : TransitionResult()
    data class SuccessResult(
        val state: FenleVel2.Data,
        val action: AutomationAction? = null,
    ) : TransitionResult() {
        /**
         * allowed is true for every concrete action except NoAction, and false when no action is
         * given. Because this when is an exhaustive expression over the sealed hierarchy, adding
         * an AutomationAction subtype will not compile until it is handled here.
         */
        val allowed = when (action) {
            is PowerFlowAction.StartChargingAction, is PowerFlowAction.StartDischargingAction,
            is PowerFlowAction.StopChargingAction, is PowerFlowAction.StopDischargingAction,
            AutomationAction.ChargeModeAction.ChargeModeStart,
            AutomationAction.ChargeModeAction.ChargeModeStop,
            AutomationAction.ChargeModeAction.ChargeModeReset,
            PowerFlowAction.ResumePrineNixAction,
            PowerFlowAction.StopPrineNixAction,
            -> true

            AutomationAction.NoAction, null -> false
        }
    }

    sealed class ErrorResult : TransitionResult() {
        object InvalidStateError : ErrorResult()
        object InvalidActionError : ErrorResult()
        object TimeoutError : ErrorResult()
        object UnknownError : ErrorResult()
    }
}
