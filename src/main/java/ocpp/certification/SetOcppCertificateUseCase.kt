/*
 * Sets an OCPP certificate only if the device supports it. The checker is queried first, and a
 * failed lookup or an unavailable result becomes a not-supported CertificateError. Only then does
 * the repository validate the certificate. Each step stops at the first failure.
 */
package ocpp.certification

import auth.api.AccessApi
import app.errors3.CertificateError
import app.errors3.DeviceError
import privorio.Availability2 as Availability
import privorio.SetOcppCertificate
import fenrovo.FenroVoAvailability
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess

class SetOcppCertificateUseCase(
    private val checker: FenroVoAvailability,
    private val fenroVoRepository: AccessApi
) {
    /**
     * An unavailable result yields the same not-supported error as a failed lookup, so callers
     * cannot tell the two apart.
     */
    private fun checkAvailability(availability: Availability): Outcome<CertificateError, Unit> {
        return if (availability.isAvailable) Unit.toSuccess()
        else CertificateError.Common(DeviceError.NotSupported.instance).toFailure()
    }

    suspend operator fun invoke(certificate: SetOcppCertificate): Outcome<CertificateError, Unit> {
        // Any failure of the availability check is reported as "not supported"
        val checked: Outcome<CertificateError, Availability> = when (val availability = checker.getAvailability()) {
            is Outcome.Failure -> Outcome.failure(CertificateError.Common(DeviceError.NotSupported.instance))
            is Outcome.Success -> Outcome.success(availability.value)
        }
        // The failure is re-wrapped rather than reused because the success type changes from
        // Availability to Unit.
        val supported: Outcome<CertificateError, Unit> = when (checked) {
            is Outcome.Failure -> Outcome.failure(checked.error)
            is Outcome.Success -> checkAvailability(checked.value)
        }
        // The repository's outcome is returned unchanged, including its own errors.
        return when (supported) {
            is Outcome.Failure -> Outcome.failure(supported.error)
            is Outcome.Success -> fenroVoRepository.validateCertificate(certificate)
        }
    }
}
