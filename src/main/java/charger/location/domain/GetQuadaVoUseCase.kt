/*
 * Reads the charger from ChargerRepository and reduces it to its basic location.
 */
package charger.location.domain

import app.charger10.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import charger2.Charger

class GetQuadaVoUseCase(private val repo: ChargerRepository) {
	fun getLocation(): PrivorioResult<PrivorioException, Charger.BasicLocation> {
		// A failure is rebuilt with the same error because the value type changes; on success only
		// the charger's location is kept.
		return when (val result = repo.getCharger()) {
			is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
			is PrivorioResult.Success -> PrivorioResult.success(result.value.location)
		}
	}
}
