/*
 * Implements LocationRepository by delegating to QuadaVoDataSource: availability is whether
 * location is enabled, and checking a location sends its country and state codes to setLocation.
 */
package app.charger.location

import app.quadavo.QuadaVoDataSource
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import charger2.Charger.BasicLocation
import location.source.LocationRepository

class QuadaVoRepository(
    private val quadaVoDataSource: QuadaVoDataSource
): LocationRepository {

    override fun checkAvailability(): PrivorioResult<PrivorioException, Boolean> {
        return quadaVoDataSource.isLocationEnabled()
    }

    override suspend fun checkLocation(location: BasicLocation): PrivorioResult<PrivorioException, Unit> {
        // A null state code is sent as an empty string.
        return quadaVoDataSource.setLocation(location.countryCode.value, location.stateCode.orEmpty())
    }

}
