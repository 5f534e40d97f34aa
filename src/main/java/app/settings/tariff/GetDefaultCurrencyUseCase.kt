/*
 * Delegates to CurrencyRepository.fetchSelectedCurrency and returns its result unchanged.
 */
package app.settings.tariff

import app.charger.model.ChargerCurrency
import app.currency.CurrencyRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

/**
 * The currency the open charger's energy price is set in.
 */
class GetDefaultCurrencyUseCase(private val currencyRepository: CurrencyRepository) {

    suspend operator fun invoke(): AppResult<AppException, ChargerCurrency> =
        currencyRepository.fetchSelectedCurrency()

    /**
     * Named alias of invoke for callers that don't use operator call syntax; both give the same
     * result.
     */
    suspend fun getDefaultCurrency(): AppResult<AppException, ChargerCurrency> = invoke()
}
