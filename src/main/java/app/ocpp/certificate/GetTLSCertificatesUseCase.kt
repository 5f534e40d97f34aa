package app.ocpp.certificate

import app.certificate3.CertificateDataSource
import app.error4.AppException
import app.result.OperationResult as AppResult
import ocpp.certificate.OcppCertificate

class GetTLSCertificatesUseCase(
    private val chargerFenroVoRepository: CertificateDataSource
) {
    suspend operator fun invoke(): AppResult<AppException, List<OcppCertificate>> {
        // Failures keep their original error. On success, only certificates whose isInstalled is
        // true are kept, so an empty list means none are installed.
        when (val result = chargerFenroVoRepository.getCertificates()) {
            is AppResult.Failure -> return AppResult.failure(result.error)
            is AppResult.Success -> return AppResult.success(result.value.filter { it.isInstalled })
        }
    }
}
