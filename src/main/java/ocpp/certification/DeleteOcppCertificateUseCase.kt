package ocpp.certification

import app.result.mapFailure
import app.errors3.CertificateError2 as CertificateError
import app.result.flatMap
import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult
import app.result.failure
import app.result.success
import auth.api.AccessApi
import fenrovo.FenroVoAvailability
import privorio.Availability2 as Availability
import privorio.OcppCertificateRole

/**
 * OCPP Certification Use case.
 *
 * @property checker ocpp certification checker.
 * @property fenroVoRepository repository with all calls implemented.
 * @constructor Creates Use case.
 */
class DeleteOcppCertificateUseCase(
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
        if (availability.isAvailable) {
            success(Unit)
        } else {
            failure(
                CertificateError.Common(DeviceError.NotSupported)
            )
        }

    /**
     * Delete the certificate of the given role.
     *
     * @param role the certificate role to be removed.
     * @return unit as success or an error.
     */
    suspend operator fun invoke(role: OcppCertificateRole): PrivorioResult<CertificateError, Unit> {
        // Any checker failure becomes NotSupported and the original error is dropped. A successful
        // check must still report isAvailable.
        val availabilityResult = checker.getAvailability()
            .mapFailure { CertificateError.Common(DeviceError.NotSupported) }
            .flatMap { checkAvailability(it) }

        // The repository is called only after the availability check passes, so unsupported
        // chargers never receive the request.
        return when (availabilityResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availabilityResult.error)
            is PrivorioResult.Success -> fenroVoRepository.assignRole(role)
        }
    }
}
