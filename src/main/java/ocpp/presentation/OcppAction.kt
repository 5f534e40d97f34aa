/*
 * Lists the user inputs the OCPP settings screen can send to its view model: toggling OCPP,
 * choosing or typing a URL, editing the charger point ID or password, and two navigation clicks.
 */
package ocpp.presentation

import app.compose.ui.FeatureTemplateEvent

sealed interface OcppAction : FeatureTemplateEvent {
    data class OnEnabledStateChanged(val isEnabled: Boolean) : OcppAction
    data class OnUrlSelected(val name: String) : OcppAction
    data class OnUrlChanged(val value: String) : OcppAction
    data class OnChargerPointIdChanged(val value: String) : OcppAction
    data class OnPasswordChanged(val value: String) : OcppAction
    data class OnTermsAndConditionsClicked(val url: String) : OcppAction
    data object OnNavigateToTLSCertificateClicked : OcppAction
}
