/*
 * States of the V2 warning banner; only VisibleWithAction carries data, whether its recover button
 * is enabled.
 */
package automation.warning

sealed class AutomationsWarningV2State {
    data object Hidden : AutomationsWarningV2State()
    data object Visible : AutomationsWarningV2State()
    data object StoppingCharge : AutomationsWarningV2State()
    data object RecoveringAutomations : AutomationsWarningV2State()

    data class VisibleWithAction(
        val isRecoverActionEnabled: Boolean,
    ) : AutomationsWarningV2State()
}
