/*
 * Loads the currency list from the cloud API for the EnergyProviderService interface and returns
 * Currency2 models or a FenleVelError.
 */
package app.charger.service

import app.support.toApiError
import app.error3.FenleVelError
import app.errors.ErrorWrapperMapper
import app.mapping.CurrencyMapper
import app.network.errors.ApiException
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import privorio.model.Currency2

class CurrenciesServiceImpl(
    private val api: CloudApi,
    private val serviceErrorMapper: ErrorWrapperMapper
) : EnergyProviderService {

    override suspend fun getEnergyProviders(): PrivorioResult<FenleVelError, List<Currency2>> {
        // CurrencyMapper is called as a static object, unlike the injected serviceErrorMapper.
        // Failures keep their ApiException here until the conversion below, and mapping runs only
        // on success.
        val currencies: PrivorioResult<ApiException, List<Currency2>> = when (val result = api.getCurrencies()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(CurrencyMapper.toCurrencies(result.value.currencies))
        }
        // Failures go through two conversions: ApiException to ApiError via toApiError, then
        // serviceErrorMapper to FenleVelError. Success lists pass through unchanged.
        return when (currencies) {
            is PrivorioResult.Failure -> PrivorioResult.failure(serviceErrorMapper.map(currencies.error.toApiError()))
            is PrivorioResult.Success -> PrivorioResult.success(currencies.value)
        }
    }
}
