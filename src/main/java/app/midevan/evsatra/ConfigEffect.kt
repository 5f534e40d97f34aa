/*
 * Defines the one-off effects of the configuration feature as singleton objects under a sealed
 * interface, so handlers can match them exhaustively.
 */
package app.midevan.evsatra

import app.compose.ui.FeatureTemplateEffect

sealed interface ConfigEffect : FeatureTemplateEffect {

    data object ConfigureSolleVan : ConfigEffect

    data object ConfigureVellaRex : ConfigEffect

    data object NavigateBack : ConfigEffect

    data object PinCodeIncorrect : ConfigEffect

    data object AskForPinCode : ConfigEffect

    data object ShowDischargingSchedulesAlert : ConfigEffect
}
