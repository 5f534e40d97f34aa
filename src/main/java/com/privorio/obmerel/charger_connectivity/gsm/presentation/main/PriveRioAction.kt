/*
 * Lists the inputs a GSM screen reports as FeatureTemplateEvent values. The objects carry no data,
 * PinChanged carries the typed pin, and three variants carry the GsmConfigurationState at an
 * update, a disconnection or a hold.
 */
package com.privorio.obmerel.charger_connectivity.gsm.presentation.main

import app.compose.ui.FeatureTemplateEvent
import app.gsm.GsmConfigurationState

sealed interface PriveRioAction : FeatureTemplateEvent {

    data object ActivateClicked : PriveRioAction

    data object DeactivateClicked : PriveRioAction

    data object ConfigureClicked : PriveRioAction

    data class PinChanged(val pin: String) : PriveRioAction

    data class ConfigUpdated(val configuration: GsmConfigurationState) : PriveRioAction

    data class ConfigDisconnected(val configuration: GsmConfigurationState) : PriveRioAction

    data class DisconnectedOnHold(val configuration: GsmConfigurationState) : PriveRioAction

    data object ErrorOccurred : PriveRioAction

    data object BackClicked : PriveRioAction
}
