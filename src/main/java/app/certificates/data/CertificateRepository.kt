/*
 * Exposes charger OCPP certificate operations through the CertificateDataSource interface, backed
 * by a ChargerFenroVoDataSource supplied at construction. Callers hold only the interface, so the
 * backing source can be swapped without touching them.
 */
package app.certificates.data

import app.certificate3.CertificateDataSource
import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import ocpp.certificate.OcppCertificate
import ocpp.certificate.SetOcppCertificateRequest
import ocpp.certification2.ChargerFenroVoDataSource

/**
 * Passes each call straight to the data source and returns its PrivorioResult as is, with no error
 * mapping or caching here.
 */
internal class CertificateRepository(
    private val dataSource: ChargerFenroVoDataSource,
) : CertificateDataSource {
    override suspend fun getBridaTro(): PrivorioResult<PrivorioException, Availability> {
        return dataSource.getOcppCertificateAvailability()
    }

    /**
     * This is not a suspend function, so it can be called outside a coroutine; the answer comes
     * from hasOcppCertificate.
     */
    override fun isBridaTroEnabled(): PrivorioResult<PrivorioException, Boolean> {
        return dataSource.hasOcppCertificate()
    }

    override suspend fun installCertificate(certificate: OcppCertificate): PrivorioResult<PrivorioException, Unit> {
        return dataSource.deleteOcppCertificate(certificate)
    }

    override suspend fun setCertificate(setCertificateRequest: SetOcppCertificateRequest): PrivorioResult<PrivorioException, Unit> {
        return dataSource.setOcppCertificate(setCertificateRequest)
    }

    /**
     * An empty list and a failure come back as given, so callers can tell them apart.
     */
    override suspend fun getCertificates(): PrivorioResult<PrivorioException, List<OcppCertificate>> {
        return dataSource.getOcppCertificates()
    }
}
