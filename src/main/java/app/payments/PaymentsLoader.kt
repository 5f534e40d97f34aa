/*
 * Loads payments between two timestamps from ChargingRepository.getTransactions and hands them on
 * newest first, or hands on the result of forCode applied to the failure's error code. The
 * repository callback passes its result to handlePaymentsResult, which sorts successes with
 * PaymentDateDescendingComparator.
 */
package app.payments

import app.charging.api.ChargingRepository
import app.error.ApiError
import app.ralrofen.forCode as fromApiError
import privorio.model.PrivorioPayment as Payment
import app.result.OperationResult as ApiResult

class PaymentsLoader(private val repository: ChargingRepository) {
    fun fetchPayments(
        startDate: Long,
        endDate: Long,
        onGetPaymentsSuccess: (List<Payment>) -> Unit,
        onGetPaymentsError: (Exception) -> Unit
    ) {
        repository.getTransactions(startDate, endDate) { result ->
            handlePaymentsResult(onGetPaymentsError, onGetPaymentsSuccess, result)
        }
    }

    private fun handlePaymentsResult(
        onError: (Exception) -> Unit,
        onSuccess: (List<Payment>) -> Unit,
        privorioResult: ApiResult<ApiError, List<Payment>>
    ) {
        when (privorioResult) {
            is ApiResult.Failure ->
                onError(privorioResult.error.code.fromApiError())
            is ApiResult.Success -> onSuccess(
                privorioResult.value.sortedWith(PaymentDateDescendingComparator())
            )
        }
    }

    // Newest payments first
    private class PaymentDateDescendingComparator : Comparator<Payment> {
        /**
         * The arguments are swapped so a larger dateInMillis sorts first: for payments at 200 and
         * 100, compare gives compareValues(100, 200) < 0, so 200 comes first. sortedWith is
         * stable, so equal dates keep their order.
         */
        override fun compare(first: Payment, second: Payment): Int =
            compareValues(second.dateInMillis, first.dateInMillis)
    }
}
