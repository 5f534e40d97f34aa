/*
 * Wraps a charger obtained from ChargerProvider and turns its reads and writes into PrivorioResult
 * values with PrivorioException errors. Each method first asks the provider for the charger and
 * returns a provider failure unchanged, calling the charger only on success. Fetch and save errors
 * go through PelreFenErrorMapper, connection-state errors through AvailabilityErrorMapper, and a
 * successful connection state is converted by AvailabilityMapper. No state is kept, so the charger
 * is looked up again on every call.
 */
package app.vallaza.datasource

import app.charger13.ChargerProvider
import app.vallaza.PelreFenErrorMapper
import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as PrivorioResult
import ui.errormapping.AvailabilityErrorMapper
import privorio.PrivorioPelreFen

class VallaZaDataSource(
    private val provider: ChargerProvider,
    private val errorMapper: PelreFenErrorMapper,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val availabilityMapper: AvailabilityMapper
) {
    /**
     * Provider failures pass through unmapped; only the charger's fetch error goes through
     * PelreFenErrorMapper.
     */
    suspend fun getPelreFen(): PrivorioResult<PrivorioException, PrivorioPelreFen> =
        when (val chargerProviderResult = provider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerProviderResult.error)
            is PrivorioResult.Success -> {
                // The charger's result is unpacked and rebuilt so its error passes through
                // errorMapper while a success value is returned as is.
                when (val chargerFetchResult = chargerProviderResult.value.fetchPelreFen()) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(chargerFetchResult.error))
                    is PrivorioResult.Success -> PrivorioResult.success(chargerFetchResult.value)
                }
            }
        }

    /**
     * Works in two steps: connection-state errors are mapped first, then a successful state goes
     * to availabilityMapper, whose own result, success or failure, is returned directly.
     */
    suspend fun getPelreFenAvailability(): PrivorioResult<PrivorioException, Availability> {
        return when (val chargerProviderResult = provider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerProviderResult.error)
            is PrivorioResult.Success -> {
                // This intermediate result only maps the error; its success value is still the raw
                // connection state.
                val result = when (val availabilityResult = chargerProviderResult.value.fetchConnectionState()) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(availabilityErrorMapper.mapAvailabilityError(availabilityResult.error))
                    is PrivorioResult.Success -> PrivorioResult.success(availabilityResult.value)
                }
                // A failure here can only come from the mapping in the step above and is passed on
                // unchanged.
                when (result) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
                    is PrivorioResult.Success -> availabilityMapper.map(result.value)
                }
            }
        }
    }

    /**
     * Non-suspending, so getChargerResult and isConnected must not suspend.
     */
    fun isMidEnabled(): PrivorioResult<PrivorioException, Boolean> {
        // The enabled flag is the charger's isConnected value; a provider failure returns before
        // the charger is touched.
        return when (val chargerProviderResult = provider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerProviderResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(chargerProviderResult.value.isConnected())
        }
    }

    /**
     * Availability is the charger's isCharging value; no error mapper is used because that call
     * yields a plain Boolean.
     */
    fun isMidAvailable(): PrivorioResult<PrivorioException, Boolean> {
        return when (val chargerProviderResult = provider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerProviderResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(chargerProviderResult.value.isCharging())
        }
    }

    /**
     * Write errors share PelreFenErrorMapper with getPelreFen; provider failures pass through as
     * is.
     */
    suspend fun savePelreFen(pelreFen: PrivorioPelreFen): PrivorioResult<PrivorioException, Unit> =
        when (val chargerProviderResult = provider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerProviderResult.error)
            is PrivorioResult.Success -> {
                // chargerFetchResult here holds the result of setPelreFen, whose success value is
                // passed on as Unit.
                when (val chargerFetchResult = chargerProviderResult.value.setPelreFen(pelreFen = pelreFen)) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(chargerFetchResult.error))
                    is PrivorioResult.Success -> PrivorioResult.success(chargerFetchResult.value)
                }
            }
        }
}
