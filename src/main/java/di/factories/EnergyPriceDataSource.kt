/*
 * Contract for writing a charger's currency and energy price, where each suspending call reports
 * either success with no value or an SdkInternalError.
 */
package di.factories

import app.result.OperationResult as ApiResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface EnergyPriceDataSource {
    suspend fun setCurrency(
        chargerId: Long,
        currencyId: Long
    ): ApiResult<SdkInternalError, Unit>

    suspend fun setEnergyPrice(
        chargerId: Long,
        energyPrice: Float,
        energyPriceCurrencyId: Long?
    ): ApiResult<SdkInternalError, Unit>
}
