/*
 * Exposes OCPP certificate operations on top of the charger that the provider returns at call
 * time. Each method first asks the provider for a charger result. A provider failure is passed
 * back with its error unchanged, and only on success is the charger called. Requests are built by
 * the injected request mappers before the charger call. Charger errors are translated by an error
 * mapper chosen for that operation, so callers get the same AppException failure type from every
 * method. No state is kept between calls apart from the injected collaborators.
 */
package ocpp.certification2

import app.certificate2.CertificateMapper
import app.certificate2.CertificateRequestMapper
import app.certificate2.CertificateRoleRequestMapper
import app.certificate2.ErrorResultMapper
import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.error4.AppException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as Outcome
import app.result.OperationResult.Companion.failure
import app.result.OperationResult.Companion.success
import app.result.OperationResult.Failure
import app.result.OperationResult.Success
import ocpp.certificate.OcppCertificate
import ocpp.certificate.SetOcppCertificateRequest
import ui.errormapping.AvailabilityErrorMapper

internal class ChargerFenroVoDataSource(
    private val provider: ChargerProvider,
    private val mapper: CertificateMapper,
    private val errorMapper: ErrorResultMapper,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val availabilityMapper: AvailabilityMapper,
    private val setOcppCertificateRequestMapper: CertificateRequestMapper,
    private val deleteOcppCertificateRequestMapper: CertificateRoleRequestMapper,

    ) {


    /**
     * Turns the certificate into a role request and sends it through setCertificateRole. Any
     * charger error is mapped by mapGenericError.
     */
    suspend fun deleteOcppCertificate(certificate: OcppCertificate): Outcome<AppException, Unit> = when (
        val chargerResult = provider.getChargerResult()
    ) {
        is Failure -> failure(chargerResult.error)
        is Success -> {
            val charger = chargerResult.value
            val certificateRoleRequest = deleteOcppCertificateRequestMapper.mapRequestRole(certificate)
            when (val result = charger.setCertificateRole(certificateRoleRequest)) {
                is Failure -> failure(
                    errorMapper.mapGenericError(result.error)
                )

                is Success -> success(result.value)
            }
        }
    }

    suspend fun getOcppCertificateAvailability(): Outcome<AppException, Availability> = when (
        val chargerResult = provider.getChargerResult()
    ) {
        is Failure -> failure(chargerResult.error)
        is Success -> {
            val charger = chargerResult.value
            // Unlike the other methods, the success branch returns availabilityMapper.map
            // directly, so that mapper builds the whole outcome rather than a value to wrap.
            // Connection-state errors go through the availability-specific error mapper.
            when (val result = charger.getConnectionState()) {
                is Failure -> failure(availabilityErrorMapper.mapAvailabilityError(result.error))

                is Success -> availabilityMapper.map(result.value)
            }
        }
    }

    suspend fun getOcppCertificates(): Outcome<AppException, List<OcppCertificate>> {
        return when (val chargerResult = provider.getChargerResult()) {
            is Failure -> failure(chargerResult.error)
            is Success -> {
                val charger = chargerResult.value
                // Each network-list entry is mapped with mapCertificate. The following let then
                // sends any getNetworkList error through mapNotFoundError, since the mapping step
                // itself never produces a failure. An empty list comes back as a successful empty
                // list.
                when (val result = charger.getNetworkList()) {
                    is Failure -> failure(result.error)
                    is Success -> success(result.value.map { mapper.mapCertificate(it) })
                }.let { result ->
                    when (result) {
                        is Failure -> failure(errorMapper.mapNotFoundError(result.error))

                        is Success -> success(result.value)
                    }
                }
            }
        }
    }

    /**
     * This method does not suspend. The Boolean is simply the charger's isOnline value, and no
     * certificate is read.
     */
    fun hasOcppCertificate(): Outcome<AppException, Boolean> = when (val chargerResult = provider.getChargerResult()) {
        is Failure -> failure(chargerResult.error)
        is Success -> {
            val charger = chargerResult.value
            success(charger.isOnline())
        }
    }

    suspend fun setOcppCertificate(certificateRequest: SetOcppCertificateRequest): Outcome<AppException, Unit> =
        when (val chargerResult = provider.getChargerResult()) {
            is Failure -> failure(chargerResult.error)
            is Success -> {
                val charger = chargerResult.value
                // The install request is built before the charger call, and installCertificate
                // errors are mapped by mapStatusError.
                val request = setOcppCertificateRequestMapper.mapInstallRequest(certificateRequest)
                when (val result = charger.installCertificate(request)) {
                    is Failure -> failure(errorMapper.mapStatusError(result.error))

                    is Success -> success(result.value)
                }
            }
        }

}
