package ocpp.certification

import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import fenrovo.FenroVoAvailability
import privorio.Availability2 as Availability

/**
 * OCPP Certification Use case.
 *
 * @property checker ocpp certification checker.
 */
class FenroVoCheckerUseCase(
    private val checker: FenroVoAvailability
) {
    /**
     * Checker for availability for the OCPP Certification feature.
     *
     * @return an error or a result with the [Availability] feature information.
     */
    suspend operator fun invoke(): PrivorioResult<CheckError, Availability> =
        checker.getAvailability()
}
