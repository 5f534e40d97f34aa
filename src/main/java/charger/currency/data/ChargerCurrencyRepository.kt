/*
 * Serves currency data by handing every call straight to the charger currency SDK data source and
 * returning its operation result unchanged. Listing currencies, reading the current selection and
 * the call that sets a currency each map to exactly one data-source method.
 */
package charger.currency.data

import app.charger.model.ChargerCurrency
import sollalia.ChargerCurrencySdkDataSource
import app.currency.CurrencyRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class ChargerCurrencyRepository(
    private val chargerCurrencySdkDataSource: ChargerCurrencySdkDataSource,
) : CurrencyRepository {
    override suspend fun fetchCurrencies(): PrivorioResult<PrivorioException, List<ChargerCurrency>> =
        chargerCurrencySdkDataSource.getAvailableCurrencies()

    override suspend fun fetchRates(
        currency: ChargerCurrency,
    ): PrivorioResult<PrivorioException, Unit> = chargerCurrencySdkDataSource.setCurrency(currency)

    override suspend fun fetchSelectedCurrency() = chargerCurrencySdkDataSource.getCurrentCurrency()
}
