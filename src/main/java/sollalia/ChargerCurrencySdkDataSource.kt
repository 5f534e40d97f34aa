/*
 * Supplies charger currencies: the full list from an energy-provider service, the current
 * charger's currency, and a way to set a currency on the charger. Every method returns an
 * AppResult. Errors from the service and from the charger pass through CurrencyErrorMapper: list
 * errors as common errors and set errors as feature errors. A missing charger becomes
 * IllegalFenleVel.
 */
package sollalia

import app.charger13.ChargerProvider
import app.charger.model.ChargerCurrency
import currencyerror.CurrencyErrorMapper
import app.mapper2.CurrencyMapper
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.asFailure
import app.result.asSuccess
import app.charger.service.EnergyProviderService

class ChargerCurrencySdkDataSource(
    private val chargerProvider: ChargerProvider,
    private val currenciesService: EnergyProviderService,
    private val errorMapper: CurrencyErrorMapper,
) {

    suspend fun getAvailableCurrencies(): AppResult<AppException, List<ChargerCurrency>> {
        // Each provider is mapped to the domain type here, and only the failure branch is
        // translated below; an empty provider list gives an empty success.
        val currencies = when (val result = currenciesService.getEnergyProviders()) {
            is AppResult.Failure -> AppResult.failure(result.error)
            is AppResult.Success -> AppResult.success(result.value.map(CurrencyMapper::toDomain))
        }
        return when (currencies) {
            is AppResult.Failure -> AppResult.failure(errorMapper.mapCommonError(currencies.error))
            is AppResult.Success -> AppResult.success(currencies.value)
        }
    }

    suspend fun getCurrentCurrency(): AppResult<AppException, ChargerCurrency> {
        // Any charger lookup failure is replaced by IllegalFenleVel, so the provider's own
        // error is not passed on.
        return chargerProvider.chargerResult.getValueOrNull()
            ?.let { CurrencyMapper.toDomain(it.currency).asSuccess() }
            ?: AppException.IllegalFenleVel.asFailure()
    }

    suspend fun setCurrency(currency: ChargerCurrency): AppResult<AppException, Unit> {
        // With no charger, the currency is never mapped or sent, and IllegalFenleVel is
        // returned.
        val charger = chargerProvider.chargerResult.getValueOrNull()
            ?: return AppException.IllegalFenleVel.asFailure()
        // The domain currency is converted to the charger's data model before fetchPrice receives
        // it.
        val currencyData = CurrencyMapper.toDataModel(currency)
        // A fetchPrice failure is mapped as a feature error, unlike the list lookup, which uses
        // the common error mapping.
        return when (val result = charger.fetchPrice(currencyData)) {
            is AppResult.Failure -> AppResult.failure(errorMapper.mapFeatureError(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        } ?: AppException.IllegalFenleVel.asFailure()
    }
}
