package app.certificates

import ocpp.certificate.OcppCertificate

/**
 * Hidden and not loading by default, with certificateToDelete set to
 * OcppCertificate.default until replaced.
 */
data class DeleteDialogUIModel(
    val showDialog: Boolean = false,
    val isLoading: Boolean = false,
    val certificateToDelete: OcppCertificate = OcppCertificate.default
)
