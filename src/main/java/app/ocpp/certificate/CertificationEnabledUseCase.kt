/*
 * Reads the enabled flag from the certificate data source, and answers false when it holds no
 * value.
 */
package app.ocpp.certificate

import app.certificate3.CertificateDataSource

class CertificationEnabledUseCase(
    private val chargerOcppCertificateRepository: CertificateDataSource,
) {
    operator fun invoke(): Boolean {
        return chargerOcppCertificateRepository.isBridaTroEnabled().valueOrNull ?: false
    }
}
