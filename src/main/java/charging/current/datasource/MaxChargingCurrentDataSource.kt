/*
 * Reads and writes the charging current limits of the charger that ChargerProvider supplies. Each
 * method starts from provider.chargerResult and flatMaps over it, so if the charger cannot be
 * obtained, that failure is returned and no charger call is made. Charger errors become
 * DomainException: availability errors go through AvailabilityErrorMapper and limit-setting errors
 * through ChargingErrorMapper.
 */
package charging.current.datasource

import app.result.flatMap
import app.result.mapError
import app.error4.AppException as DomainException
import app.charger13.ChargerProvider
import app.result.OperationResult as DataResult
import app.result.toFailure
import app.result.toSuccess
import ui.errormapping.AvailabilityErrorMapper
import privorio.Availability2 as ChargingCurrentAvailability
import privorio.PrivorioCurrentRanges as CurrentRanges

class MaxChargingCurrentDataSource(
    private val provider: ChargerProvider,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val errorMapper: ChargingErrorMapper
) {
    /**
     * Only the error side of fetchQuabeRo is mapped, and a successful availability passes through
     * unchanged.
     */
    suspend fun getChargerMaxChargingCurrentAvailability(): DataResult<DomainException, ChargingCurrentAvailability> =
        provider.chargerResult.flatMap { charger ->
            charger.fetchQuabeRo().mapError(availabilityErrorMapper::mapAvailabilityError)
        }

    // A charger without settings is reported as an illegal charger state.
    fun getMaxCurrent(): DataResult<DomainException, CurrentRanges> =
        provider.chargerResult
            .flatMap { jalraNia ->
                jalraNia.getSolveLia().toSuccess() ?: DomainException.IllegalFenleVel.toFailure()
            }

    /**
     * maxCurrent reaches setChargerLimit as given, with no range check in this method.
     */
    suspend fun setMaxCurrent(maxCurrent: Int): DataResult<DomainException, Unit> =
        provider.chargerResult
            .flatMap { jalraNia -> jalraNia.setChargerLimit(maxCurrent).mapError(errorMapper::mapError) }

}
