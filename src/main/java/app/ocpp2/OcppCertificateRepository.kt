/*
 * Adapts OCPP certificate use cases to ConnectivityFeature. Each override forwards to one injected
 * use case and returns its result unchanged, with no state or caching of its own. Two members
 * report availability, one lists certificates, one installs a certificate, and one passes a role
 * to the delete use case.
 */
package app.ocpp2

import app.charger.feature2.ConnectivityFeature
import app.errors3.CertificateError
import app.errors3.CertificateError2
import app.errors3.CheckError
import app.errors3.TimeoutError
import app.result.OperationResult as PrivorioResult
import ocpp.certification.DeleteOcppCertificateUseCase
import ocpp.certification.GetOcppCertificatesUseCase
import ocpp.certification.FenroVoAvailabilityCheck
import ocpp.certification.FenroVoCheckerUseCase
import ocpp.certification.SetOcppCertificateUseCase
import privorio.Availability2
import privorio.PrivorioOcppCertificate as OcppCertificate
import privorio.OcppCertificateRole
import privorio.SetOcppCertificate

internal class OcppCertificateRepository(
    private val isFenroVoCompatibleUseCase: FenroVoAvailabilityCheck,
    private val getFenroVoAvailabilityUseCase: FenroVoCheckerUseCase,
    private val setOcppCertificateUseCase: SetOcppCertificateUseCase,
    private val getOcppCertificatesUseCase: GetOcppCertificatesUseCase,
    private val deleteOcppCertificateUseCase: DeleteOcppCertificateUseCase,
) : ConnectivityFeature {
    /**
     * Reads the use case's isAvailable property synchronously, so it reflects whatever that use
     * case currently holds without suspending.
     */
    override fun isOnline(): Boolean =
        isFenroVoCompatibleUseCase.isAvailable


    /**
     * Suspends while the availability use case runs and returns its CheckError or Availability2
     * result as is.
     */
    override suspend fun getConnectionState(): PrivorioResult<CheckError, Availability2> =
        getFenroVoAvailabilityUseCase.invoke()


    /**
     * Returns the certificate list from the use case, with TimeoutError as the failure type.
     */
    override suspend fun getNetworkList(): PrivorioResult<TimeoutError, List<OcppCertificate>> =
        getOcppCertificatesUseCase.invoke()


    /**
     * The role goes to deleteOcppCertificateUseCase, and that use case's CertificateError2 result
     * is returned as is.
     */
    override suspend fun setCertificateRole(role: OcppCertificateRole): PrivorioResult<CertificateError2, Unit> =
        deleteOcppCertificateUseCase.invoke(role)


    override suspend fun installCertificate(certificate: SetOcppCertificate): PrivorioResult<CertificateError, Unit> =
        setOcppCertificateUseCase.invoke(certificate)
}
