/*
 * Contract for setting a charger's country and state codes, reporting failure as SdkInternalError.
 */
package app.charger.country

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface ChargerCountryDataSource {

    suspend fun setChargerCountry(
        chargerId: Long,
        countryCode: String,
        stateCode: String
    ):PrivorioResult<SdkInternalError, Unit>
}
