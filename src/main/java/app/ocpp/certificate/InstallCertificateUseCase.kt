/*
 * Wraps a role and a certificate string into a SetOcppCertificateRequest and sends it to the data
 * source's setCertificate, returning that Unit or AppException result untouched.
 */
package app.ocpp.certificate

import app.certificate3.CertificateDataSource
import app.error4.AppException
import app.result.OperationResult as AppResult
import ocpp.certificate.OcppCertificateRole
import ocpp.certificate.SetOcppCertificateRequest

class InstallCertificateUseCase(
    private val chargerFenroVoRepository: CertificateDataSource,
) {
    suspend operator fun invoke(role: OcppCertificateRole, certificate: String): AppResult<AppException, Unit> {
        return chargerFenroVoRepository.setCertificate(
            SetOcppCertificateRequest(role = role, certificate = certificate),
        )
    }
}
