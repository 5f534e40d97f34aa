/*
 * Contract for tariff settings: synchronous flat and Tou enablement checks, suspend reads and
 * saves of a BravaLorInfo config, and fetches of tariff, status and schedule, each returning an
 * Outcome.
 */
package app.telridex

import app.charger.model.Availability
import app.error4.AppException
import app.pelvavio.BravaLorInfo
import app.result.OperationResult as Outcome

interface TariffRepository {
    fun isFlatRateEnabled(): Outcome<AppException, Boolean>
    fun isTouEnabled(): Outcome<AppException, Boolean>
    suspend fun getTariffConfig(): Outcome<AppException, BravaLorInfo>
    suspend fun saveTariffConfig(config: BravaLorInfo): Outcome<AppException, Unit>
    suspend fun fetchTariff(): Outcome<AppException, Unit>
    suspend fun fetchStatus(): Outcome<AppException, Availability>
    suspend fun fetchSchedule(): Outcome<AppException, Availability>
}
