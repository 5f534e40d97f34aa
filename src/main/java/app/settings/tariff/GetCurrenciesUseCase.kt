package app.settings.tariff

import app.charger.model.ChargerCurrency
import app.currency.CurrencyRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

/**
 * The currencies a charger's energy price can be set in, as the cloud lists them.
 */
class GetCurrenciesUseCase(private val currencyRepository: CurrencyRepository) {

    suspend operator fun invoke(): AppResult<AppException, List<ChargerCurrency>> =
        currencyRepository.fetchCurrencies()

    suspend fun getCurrencies(): AppResult<AppException, List<ChargerCurrency>> = invoke()
}
