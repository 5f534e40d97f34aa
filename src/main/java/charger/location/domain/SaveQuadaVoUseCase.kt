/*
 * Passes a location to LocationRepository.checkLocation and returns whatever that call returns.
 */
package charger.location.domain

import charger2.Charger
import location.source.LocationRepository

class SaveQuadaVoUseCase(
	private val quadaVoRepository: LocationRepository
) {

	suspend fun saveLocation(location: Charger.BasicLocation) =
		quadaVoRepository.checkLocation(location)
}
