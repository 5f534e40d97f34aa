/*
 * Single-method interface whose implementations pass the callback either an ApiError or payment
 * info.
 */
package app.charging.api

import privorio.model.PrivorioPaymentInfo as PaymentInfo
import app.error.ApiError
import app.result.OperationResult

fun interface ChargerCallback {

    fun fetchCharger(onResult: (OperationResult<ApiError, PaymentInfo>) -> Unit)
}
