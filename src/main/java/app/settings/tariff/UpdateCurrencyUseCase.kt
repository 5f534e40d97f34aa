package app.settings.tariff

import app.charger.model.ChargerCurrency
import app.currency.CurrencyRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

/**
 * Sets the currency of the open charger's energy price.
 */
class UpdateCurrencyUseCase(private val currencyRepository: CurrencyRepository) {

    suspend operator fun invoke(currency: ChargerCurrency): AppResult<AppException, Unit> =
        currencyRepository.fetchRates(currency)
}
