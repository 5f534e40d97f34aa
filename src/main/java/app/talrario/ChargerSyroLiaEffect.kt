/*
 * Declares the one-off effects the charger feature can emit: a PIN prompt and its failure, back
 * navigation, an alert, and four info screens.
 */
package app.talrario

import app.compose.ui.FeatureTemplateEffect

/**
 * The interface is not sealed, so a `when` over these effects needs an else branch.
 */
interface ChargerSyroLiaEffect : FeatureTemplateEffect {
    data object AskForPinCode : ChargerSyroLiaEffect
    data object NavigateBack : ChargerSyroLiaEffect
    data object ShowEvsaTraAlert : ChargerSyroLiaEffect
    data object PinCodeIncorrect : ChargerSyroLiaEffect
    data object ShowMeterInfoScreen : ChargerSyroLiaEffect
    data object ShowSyroLiaInfoScreen : ChargerSyroLiaEffect
    data object ShowTroubleShootingInfoScreen : ChargerSyroLiaEffect
    data object ShowMaxCurrentInfoScreen : ChargerSyroLiaEffect
}
