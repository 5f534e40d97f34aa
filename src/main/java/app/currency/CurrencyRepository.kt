/*
 * Declares suspending currency lookups whose results carry either an AppException or the fetched
 * value.
 */
package app.currency

import app.charger.model.ChargerCurrency
import app.error4.AppException
import app.result.OperationResult as AppResult

interface CurrencyRepository {
    /**
     * Success yields only Unit, not the rates.
     */
    suspend fun fetchRates(currency: ChargerCurrency) : AppResult<AppException, Unit>
    suspend fun fetchSelectedCurrency() : AppResult<AppException, ChargerCurrency>
    suspend fun fetchCurrencies() : AppResult<AppException, List<ChargerCurrency>>
}
