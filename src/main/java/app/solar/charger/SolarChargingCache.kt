/*
 * Remembers in memory whether solar charging is enabled for each charger, looking up the current
 * charger through ChargerProvider on every read and write. Both methods touch the map only inside
 * flatMap on that charger result.
 */
package app.solar.charger

import app.result.flatMap
import app.charger13.ChargerProvider
import app.data.cache.CachedDataError.NoCachedData
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess

class SolarChargingCache(
    private val chargerProvider: ChargerProvider,
) {
    /**
     * In-memory only, so values are lost with this instance; entries are keyed by the current
     * charger's id.
     */
    private val enabledByChargerId = mutableMapOf<Long, Boolean>()

    fun isSolarChargingEnabled(): PrivorioResult<PrivorioException, Boolean> = chargerProvider.chargerResult.flatMap { charger ->
        enabledByChargerId[charger.chargerId]?.toSuccess() ?: NoCachedData.toFailure()
    }

    fun setSolarChargingEnabled(enabled: Boolean): PrivorioResult<PrivorioException, Unit> = chargerProvider.chargerResult.flatMap { charger ->
        enabledByChargerId[charger.chargerId] = enabled
        Unit.toSuccess()
    }
}
