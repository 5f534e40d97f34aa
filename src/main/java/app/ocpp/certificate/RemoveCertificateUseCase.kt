/*
 * Forwards the given OcppCertificate to the certificate data source in a single suspend call, and
 * returns its Unit or AppException result untouched.
 */
package app.ocpp.certificate

import app.certificate3.CertificateDataSource
import app.error4.AppException
import app.result.OperationResult as AppResult
import ocpp.certificate.OcppCertificate

class RemoveCertificateUseCase(
    private val chargerFenroVoRepository: CertificateDataSource
) {
    suspend operator fun invoke(certificate: OcppCertificate): AppResult<AppException, Unit> {
        return chargerFenroVoRepository.installCertificate(certificate)
    }
}
