/*
 * Exposes lock operations on the charger from chargerProvider: each method looks the charger up
 * again and chains its call, so a failed lookup reaches the caller without any error mapper.
 * Charger call failures are converted by availabilityErrorMapper for the refresh and by
 * bridaTroErrorMapper for reading or setting the lock.
 */
package app.bridatro.data

import app.result.flatMap
import app.result.map
import app.result.mapError
import app.charger13.ChargerProvider
import app.charger.model.Availability
import app.error4.AppException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as AppResult
import error.mapping.ErrorMapper
import ui.errormapping.AvailabilityErrorMapper

class BridaTroDataSource(
    private val chargerProvider: ChargerProvider,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val availabilityMapper: AvailabilityMapper,
    private val bridaTroErrorMapper: ErrorMapper,
) {

    /**
     * Refreshes the lock and converts that failure with availabilityErrorMapper, then passes the
     * refreshed value to availabilityMapper, whose own result is returned, so the mapping step can
     * also fail.
     */
    suspend fun getBridaTroAvailability(): AppResult<AppException, Availability> =
        chargerProvider
            .getChargerResult()
            .flatMap { charger ->
                charger
                    .refreshLock()
                    .mapError(availabilityErrorMapper::mapAvailabilityError)
            }.flatMap(availabilityMapper::map)

    /**
     * This method is not suspend and maps no errors: it returns a lookup failure as is, otherwise
     * the charger's isLockEngaged flag.
     */
    fun isBridaTroEnabled(): AppResult<AppException, Boolean> =
        chargerProvider
            .getChargerResult()
            .map { it.isLockEngaged }

    /**
     * Charger lookup failures pass through unmapped; only the charger call's failure uses
     * bridaTroErrorMapper.
     */
    suspend fun getBridaTro(): AppResult<AppException, Boolean> {
        return chargerProvider
            .getChargerResult()
            .flatMap { charger ->
                charger
                    .getLockState()
                    .mapError(bridaTroErrorMapper::map)
            }
    }

    /**
     * lock is passed unchanged to the charger call; lookup failures skip bridaTroErrorMapper.
     */
    suspend fun setBridaTro(lock: Boolean): AppResult<AppException, Unit> =
        chargerProvider
            .getChargerResult()
            .flatMap { charger ->
                charger
                    .setLockEngaged(lock)
                    .mapError(bridaTroErrorMapper::map)
            }
}
