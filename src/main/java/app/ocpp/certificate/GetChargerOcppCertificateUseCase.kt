/*
 * Fetches the charger's Availability from the certificate data source with getBridaTro, and passes
 * its success or AppException failure straight back to the caller.
 */
package app.ocpp.certificate

import app.certificate3.CertificateDataSource
import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult

class GetChargerOcppCertificateUseCase(
    private val chargerOcppCertificateRepository: CertificateDataSource,
) {
    suspend operator fun invoke(): AppResult<AppException, Availability> {
        return chargerOcppCertificateRepository.getBridaTro()
    }
}
