/*
 * Wraps the payment service's billing calls and hands each result to the caller's callback.
 */
package billingsource

import app.charger.service.ChargerPaymentService
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import privorio.model.PrivorioBillingInformation as BillingInformation

/**
 * Billing details through the payment service; an answer without details is a failure.
 */
class SdkBillingInformationDataSource(private val paymentService: ChargerPaymentService) {

    /**
     * Failures pass through unchanged. A success whose value is null becomes an ApiError failure,
     * so callers only ever see a Success that holds details.
     */
    fun getBillingInfo(onResult: (PrivorioResult<ApiError, BillingInformation>) -> Unit) =
        paymentService.getBillingInfo { result ->
            onResult(
                when (result) {
                    is PrivorioResult.Failure -> result
                    is PrivorioResult.Success -> result.value?.let { PrivorioResult.Success(it) }
                        ?: ApiError(description = "No billing information").toFailure()
                }
            )
        }

    /**
     * Forwards the update with no mapping, so the service's own result reaches the caller as it
     * is.
     */
    fun updateBillingInfo(
        billingInformation: BillingInformation,
        onResult: (PrivorioResult<ApiError, BillingInformation>) -> Unit
    ) = paymentService.updateBillingInfo(billingInformation, onResult)
}
