/*
 * Runs an availability check by passing it straight to LocationRepository and returning that
 * result unchanged, without suspending.
 */
package charger.location.domain

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import location.source.LocationRepository

class FetchQuadaVoAvailabilityUseCase(
	private val quadaVoRepository: LocationRepository
) {

	fun checkLocationAvailable(): PrivorioResult<PrivorioException, Boolean> =
		quadaVoRepository.checkAvailability()
}
