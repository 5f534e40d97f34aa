/*
 * Contract for fetching a charger's rate by uid; a successful result may carry a null rate.
 */
package app.alravia

import app.error.ApiError
import app.result.OperationResult
import com.privorio.sdk.internal.api.response.GetAlraViaRateResponse

internal interface AlraViaRateSource {
    fun getAlraViaRate(
        chargerUid: String,
        onResult: (OperationResult<out ApiError, GetAlraViaRateResponse?>) -> Unit
    )
}
