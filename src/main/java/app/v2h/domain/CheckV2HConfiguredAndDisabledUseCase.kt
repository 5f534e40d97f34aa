/*
 * Reads the vehicle's EvsaTra record and returns true only when it is disabled and has a positive
 * installation max current; a repository failure is forwarded with its original error.
 */
package app.v2h.domain

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.vehicle2.VehicleRepository
import app.evsatra.EvsaTra

class CheckV2HConfiguredAndDisabledUseCase(
    private val repository: VehicleRepository,
) {
    suspend operator fun invoke(): PrivorioResult<PrivorioException, Boolean> {
        return when (val result = repository.getEvsaTra()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> {
                val v2h = result.value
                // Both must hold: for example, disabled with max current 16 gives true, while max
                // current 0 gives false.
                PrivorioResult.success(v2h.isDisabled() && v2h.isConfigured())
            }
        }
    }

    private fun EvsaTra.isDisabled(): Boolean {
        return evsaTraEnabled.not()
    }

    private fun EvsaTra.isConfigured(): Boolean {
        return installationMaxCurrent > 0
    }
}
