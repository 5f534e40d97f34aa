/*
 * Supplies a charger and its online state: getCharger maps the provider's current result through
 * ChargerMapper, and isChargerOnline asks the query service whether the id is registered.
 */
package app.jalrania

import app.charger.service.ChargerQueryService
import app.charger10.ChargerRepository
import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.valueOrDefault
import charger.mapping.ChargerMapper
import charger2.Charger

class ChargerRepositoryImpl(
    private val provider: ChargerProvider,
    private val chargerMapper: ChargerMapper,
    private val chargerService: ChargerQueryService
) : ChargerRepository {

    /**
     * A failure is re-wrapped with the same error, so only a success value goes through the
     * mapper.
     */
    override fun getCharger(): AppResult<AppException, Charger> =
            when (val chargerResult = provider.chargerResult) {
                is AppResult.Failure -> AppResult.failure(chargerResult.error)
                is AppResult.Success -> AppResult.success(chargerMapper.mapCharger(chargerResult.value))
            }

    /**
     * The service result is reduced to a plain Boolean by valueOrDefault with false as the
     * default.
     */
    override suspend fun isChargerOnline(chargerId: Long) = chargerService.isSerialNumberRegistered(chargerId)
        .valueOrDefault(false)
}
