/*
 * Declares the operations for reading BridaTro state and for installing, setting and listing OCPP
 * certificates. Each returns an AppResult carrying an AppException on failure, and
 * isBridaTroEnabled is the only member that is not suspend.
 */
package app.certificate3

import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult
import ocpp.certificate.OcppCertificate
import ocpp.certificate.SetOcppCertificateRequest

interface CertificateDataSource {

    fun isBridaTroEnabled(): AppResult<AppException, Boolean>

    suspend fun getBridaTro(): AppResult<AppException, Availability>

    suspend fun installCertificate(certificate: OcppCertificate): AppResult<AppException, Unit>
    suspend fun setCertificate(setCertificateRequest: SetOcppCertificateRequest): AppResult<AppException, Unit>

    suspend fun getCertificates(): AppResult<AppException, List<OcppCertificate>>
}
