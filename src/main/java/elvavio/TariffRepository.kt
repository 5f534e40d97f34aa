/*
 * Contract for reading and writing a charger's Tariff by its UID; setTariff returns the resulting
 * Tariff.
 */
package elvavio

import app.error4.AppException
import app.result.OperationResult as AppResult
import tariffs.Tariff

interface TariffRepository {
    suspend fun setTariff(chargerUid: String, tariff: Tariff): AppResult<AppException, Tariff>
    suspend fun getTariff(chargerUid: String): AppResult<AppException, Tariff>
}
