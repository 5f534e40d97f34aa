package charger.config.electrical

import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.charger2.ChargerFacade
import app.error4.AppException as PrivorioException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as PrivorioResult
import ui.errormapping.AvailabilityErrorMapper

/**
 * Reads and sets the current charger's grounding (its earthing system: TN/TT when enabled, IT when not) through the
 * charger's grounding toggle. A missing charger is passed on as the provider reports it; the toggle's errors come
 * back with their message.
 */
class GroundingDataSource(
    private val chargerProvider: ChargerProvider,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val availabilityMapper: AvailabilityMapper,
) {
    suspend fun isGroundingEnabled(): PrivorioResult<PrivorioException, Boolean> = withCharger { charger ->
        when (val result = charger.isToggleEnabled()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(PrivorioException.GenericError(result.error.message.orEmpty()))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    suspend fun getGroundingAvailability(): PrivorioResult<PrivorioException, Availability> = withCharger { charger ->
        when (val result = charger.refreshToggle()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availabilityErrorMapper.mapAvailabilityError(result.error))
            is PrivorioResult.Success -> availabilityMapper.map(result.value)
        }
    }

    suspend fun enableGrounding(enable: Boolean): PrivorioResult<PrivorioException, Unit> = withCharger { charger ->
        when (val result = charger.setToggle(enable)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(PrivorioException.GenericError(result.error.message.orEmpty()))
            is PrivorioResult.Success -> PrivorioResult.success(Unit)
        }
    }

    /** Runs [block] on the current charger, or passes the provider's failure on when there is none. */
    private inline fun <T> withCharger(block: (ChargerFacade) -> PrivorioResult<PrivorioException, T>): PrivorioResult<PrivorioException, T> =
        when (val result = chargerProvider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> block(result.value)
        }
}
