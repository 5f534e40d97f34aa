/*
 * Lists the one-shot outputs the OCPP view model emits: opening a terms-and-conditions URL or
 * moving to the TLS certificate screen.
 */
package ocpp.presentation

import app.compose.ui.FeatureTemplateEffect

sealed interface OcppEffect : FeatureTemplateEffect {
    data class OpenTermsAndConditions(val url: String) : OcppEffect
    data object NavigateToTLSCertificateScreen : OcppEffect
}
