/*
 * Certificate list plus delete-dialog state, empty and hidden by default.
 */
package app.certificates

import ocpp.certificate.OcppCertificate

data class TLSCertificateUiModel(
    val certificates: List<OcppCertificate> = emptyList(),
    val showDeleteDialog: DeleteDialogUIModel = DeleteDialogUIModel()
)
