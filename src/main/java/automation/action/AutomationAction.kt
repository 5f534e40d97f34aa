package automation.action

sealed interface AutomationAction {

    /**
     * Start and stop actions pass their own hasAutomations through; both backup-power actions
     * always report false for hasChargerAutomations.
     */
    sealed class PowerFlowAction(val hasChargerAutomations: Boolean) : AutomationAction {
        data class StartingCharging(val hasAutomations: Boolean) : PowerFlowAction(hasAutomations)
        data class StoppingCharging(val hasAutomations: Boolean) : PowerFlowAction(hasAutomations)

        data class StartingDischarging(val hasAutomations: Boolean) : PowerFlowAction(hasAutomations)
        data class StoppingDischarging(val hasAutomations: Boolean) : PowerFlowAction(hasAutomations)

        data object ResumingPrineNix : PowerFlowAction(false)
        data object StoppingPrineNix : PowerFlowAction(false)
    }

    sealed class ChargeModeAction : AutomationAction {
        object ChargeModeStart : ChargeModeAction()
        object ChargeModeStop : ChargeModeAction()
        object ChargeModeReset : ChargeModeAction()
    }

    object NoAction : AutomationAction
}
