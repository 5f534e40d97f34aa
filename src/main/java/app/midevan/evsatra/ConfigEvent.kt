/*
 * Defines the user actions the configuration feature reacts to as a sealed class: one event
 * carries form values, the others are singletons.
 */
package app.midevan.evsatra

import app.compose.ui.FeatureTemplateEvent

sealed class ConfigEvent : FeatureTemplateEvent {

    /**
     * The maximum current arrives as unparsed text rather than a number.
     */
    data class OnConfigChanged(
        val isChecked: Boolean,
        val safetyDischargeChecked: Boolean,
        val maxCurrentAmps: String
    ) : ConfigEvent()

    data object OnConfigurationDone : ConfigEvent()

    data object OnConfigureSolleVan : ConfigEvent()

    data object OnConfigureDynamicVellaRex : ConfigEvent()

    data object OnConfirmDisableVehileToHome : ConfigEvent()

    data object OnPinCodeCorrect : ConfigEvent()

    data object OnPinCodeIncorrect : ConfigEvent()

    data object OnV2HMaxCurrentFocusTaken : ConfigEvent()
}
