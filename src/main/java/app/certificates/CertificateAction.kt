/*
 * Single-shot certificate screen effects: open the file manager, a loaded signal, and delete error
 * or success.
 */
package app.certificates

import app.compose.ui.FeatureTemplateEffect

sealed interface CertificateAction : FeatureTemplateEffect {
    data object OpenFileManager: CertificateAction
    data object CertificateLoaded: CertificateAction
    data object ShowDeleteCertificateError : CertificateAction
    data object ShowDeleteCertificateSuccess : CertificateAction
}
