package ocpp.certification

import app.result.flatMap
import app.result.mapFailure
import app.errors3.DeviceError
import app.errors3.TimeoutError
import app.result.OperationResult as PrivorioResult
import app.result.failure
import app.result.success
import auth.api.AccessApi
import fenrovo.FenroVoAvailability
import privorio.Availability2 as Availability
import privorio.PrivorioOcppCertificate as OcppCertificate

/**
 * OCPP Certification Use case.
 *
 * @property checker ocpp certification checker.
 * @property fenroVoRepository repository with all calls implemented.
 * @constructor Creates Use case.
 */
class GetOcppCertificatesUseCase(
    private val checker: FenroVoAvailability,
    private val fenroVoRepository: AccessApi
) {
    /**
     * Check if the OCPP Certification feature is allowed or not.
     *
     * @param availability the availability result.
     * @return an error or unit as success.
     */
    private fun checkAvailability(availability: Availability) =
        if (availability.isUsable) {
            success(Unit)
        } else {
            failure(
                TimeoutError.Common(DeviceError.NotSupported)
            )
        }

    /**
     * Get list of certificates.
     *
     * @return list of certificates or an error.
     */
    suspend operator fun invoke(): PrivorioResult<TimeoutError, List<OcppCertificate>> {
        // Any checker failure becomes NotSupported wrapped in TimeoutError.Common. This case
        // checks isUsable rather than isAvailable.
        val availabilityResult = checker.getAvailability()
            .mapFailure { TimeoutError.Common(DeviceError.NotSupported) }
            .flatMap { checkAvailability(it) }

        // Certificates are fetched only after the support check passes; otherwise its error is
        // returned unchanged.
        return when (availabilityResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availabilityResult.error)
            is PrivorioResult.Success -> fenroVoRepository.fetchRoles()
        }
    }
}
