package app.certificates

import app.compose.ui.FeatureTemplateEvent
import ocpp.certificate.OcppCertificate

/**
 * What the TLS certificate screen asks of its view model: a certificate's delete dialog, its confirmation or
 * dismissal, the file picker, back, and the file picked (its content URI as a string).
 */
sealed interface CertificateViewAction : FeatureTemplateEvent {
    data class ShowDeleteDialog(val certificate: OcppCertificate) : CertificateViewAction
    data class ConfirmDelete(val certificate: OcppCertificate) : CertificateViewAction
    data object DismissDeleteDialog : CertificateViewAction
    data object OpenFileManagerClick : CertificateViewAction
    data object BackClick : CertificateViewAction
    data class FileSelected(val path: String) : CertificateViewAction
}
