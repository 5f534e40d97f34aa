package payments.unpaid

import app.error.ApiError
import app.charging.api.ChargingRepository
import app.result.OperationResult
import privorio.model.PrivorioPayment as Payment
import privorio.model.PaymentStatus

/**
 * Function 'fetchUnpaidPayment' can be used to know if an unpaid payment exists on user's account.
 * Receives a function to return an unpaid payment (or null when there is none) and another to return an error.
 */
class UnpaidPaymentChecker(private val paymentsRepository: ChargingRepository) {

    /**
     * Exactly one of the two callbacks runs for each result the repository delivers.
     */
    fun fetchUnpaidPayment(onSuccess: (unpaidPayment: Payment?) -> Unit, onError: (error: ApiError) -> Unit) {
        paymentsRepository.getPaymentSummary {
            handleResult(onError, onSuccess, it)
        }
    }

    private fun handleResult(
        onError: (error: ApiError) -> Unit,
        onSuccess: (unpaidPayment: Payment?) -> Unit,
        it: OperationResult<ApiError, Payment?>
    ) = when (it) {
        is OperationResult.Failure -> { onError(it.error) }
        is OperationResult.Success -> {
            val paymentMethod = it.value
            // A missing payment method, or one in any status but UNPAID, reaches onSuccess with
            // null rather than onError.
            if (paymentMethod?.status == PaymentStatus.UNPAID) {
                onSuccess(paymentMethod)
            } else {
                onSuccess(null)
            }
        }
    }
}
