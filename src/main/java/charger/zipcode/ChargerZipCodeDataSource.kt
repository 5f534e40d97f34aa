/*
 * Declares the suspending call that sets a charger's zip code, reporting failure as
 * SdkInternalError.
 */
package charger.zipcode

import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.result.OperationResult as PrivorioResult

interface ChargerZipCodeDataSource {
    suspend fun setChargerZipCode(chargerId: Long, value: String): PrivorioResult<SdkInternalError, Unit>
}
