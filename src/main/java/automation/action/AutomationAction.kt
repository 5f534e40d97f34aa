/*
 * Defines the closed set of actions a transition can request: start or stop charging or
 * discharging, resume or stop PrineNix, a charge-mode start, stop or reset, or no action.
 */
package automation.action

sealed interface AutomationAction {

    /**
     * Each charging and discharging subclass passes its hasAutomations value up as
     * hasChargerAutomations, while the two PrineNix objects always pass false.
     */
    sealed class PowerFlowAction(val hasChargerAutomations: Boolean) : AutomationAction {
        data class StartChargingAction(val hasAutomations: Boolean) : PowerFlowAction(hasAutomations)
        data class StopChargingAction(val hasAutomations: Boolean) : PowerFlowAction(hasAutomations)

        data class StartDischargingAction(val hasAutomations: Boolean) : PowerFlowAction(hasAutomations)
        data class StopDischargingAction(val hasAutomations: Boolean) : PowerFlowAction(hasAutomations)

        data object ResumePrineNixAction : PowerFlowAction(false)
        data object StopPrineNixAction : PowerFlowAction(false)
    }

    sealed class ChargeModeAction : AutomationAction {
        object ChargeModeStart : ChargeModeAction()
        object ChargeModeStop : ChargeModeAction()
        object ChargeModeReset : ChargeModeAction()
    }

    object NoAction : AutomationAction
}
