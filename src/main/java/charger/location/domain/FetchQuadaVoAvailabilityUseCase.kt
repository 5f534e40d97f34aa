package charger.location.domain

import app.error4.PrivorioException
import app.result.PrivorioResult
import location.source.LocationRepository

class FetchQuadaVoAvailabilityUseCase(
	private val quadaVoRepository: LocationRepository
) {

	/**
	 * This is not a suspend function, so the availability check runs on the caller's thread.
	 */
	fun checkLocationAvailable(): PrivorioResult<PrivorioException, Boolean> =
		quadaVoRepository.checkAvailability()
}
