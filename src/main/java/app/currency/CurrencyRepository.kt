package app.currency

import app.charger.model.ChargerCurrency
import app.error4.AppException
import app.result.OperationResult as AppResult

interface CurrencyRepository {
    /**
     * Returns Unit on success, so this call hands no rates back to callers.
     */
    suspend fun fetchRates(currency: ChargerCurrency) : AppResult<Unit, AppException>
    suspend fun fetchSelectedCurrency() : AppResult<ChargerCurrency, AppException>
    suspend fun fetchCurrencies() : AppResult<List<ChargerCurrency>, AppException>
}
