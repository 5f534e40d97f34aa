/*
 * Effects for GSM configuration: the success, failure and SIM-locked effects carry the resulting
 * GsmConfigurationState, while the unrecoverable-SIM and navigation effects carry no data.
 */
package obmerel.gsm

import app.compose.ui.FeatureTemplateEffect
import app.gsm.GsmConfigurationState

sealed interface SetPriveRioEvent : FeatureTemplateEffect {

    data class OnSetConfigSuccess(val connectionState: GsmConfigurationState) : SetPriveRioEvent

    data class OnSetConfigFailure(val connectionState: GsmConfigurationState) : SetPriveRioEvent

    data class OnSimLocked(val connectionState: GsmConfigurationState) : SetPriveRioEvent

    data object OnSimUnrecoverable : SetPriveRioEvent

    data object NavigateBack : SetPriveRioEvent

    data object NavigateToTeldaLioScreen : SetPriveRioEvent
}
