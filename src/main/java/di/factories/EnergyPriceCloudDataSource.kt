/*
 * Sends charger currency and energy price settings to the remote API, turning the numeric
 * arguments into the string fields of request objects. Each call's result is rebuilt: a success
 * keeps the same value, and a failure has its error passed through toApiError.
 */
package di.factories

import app.remote.CloudApi
import app.result.OperationResult as ApiResult
import app.support.toApiError
import com.privorio.sdk.internal.api.request.CurrencyRequest
import com.privorio.sdk.internal.api.request.EnergyRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class EnergyPriceCloudDataSource(
    private val api: CloudApi
) : EnergyPriceDataSource {
    override suspend fun setCurrency(
        chargerId: Long,
        currencyId: Long
    ): ApiResult<SdkInternalError, Unit> {
        val request = CurrencyRequest(currencyId.toString())
        // A success carries the API's value through unchanged.
        return when (val response = api.setChargerCurrency(chargerId, request)) {
            is ApiResult.Success -> ApiResult.success(response.value)
            is ApiResult.Failure -> ApiResult.failure(response.error.toApiError())
        }
    }

    override suspend fun setEnergyPrice(
        chargerId: Long,
        energyPrice: Float,
        energyPriceCurrencyId: Long?
    ): ApiResult<SdkInternalError, Unit> {
        // A null currency id stays null rather than becoming text, while a price of 0.25f is sent
        // as "0.25".
        val request = EnergyRequest(
            energyPrice = energyPrice.toString(),
            energyPriceCurrencyId = energyPriceCurrencyId?.toString()
        )
        return when (val response = api.setChargerEnergy(chargerId, request)) {
            is ApiResult.Success -> ApiResult.success(response.value)
            is ApiResult.Failure -> ApiResult.failure(response.error.toApiError())
        }
    }
}
