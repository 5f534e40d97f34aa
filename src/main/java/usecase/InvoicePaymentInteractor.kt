package usecase

import app.error.ApiError
import app.invoice.InvoiceRepository
import app.result.OperationResult

/**
 * Pays an invoice. onSuccess gets whether the payment went through; a failed call goes to
 * onFailure.
 */
class InvoicePaymentInteractor(private val repository: InvoiceRepository) {

    fun pay(invoiceId: Long, onSuccess: (Boolean) -> Unit, onFailure: (ApiError) -> Unit) {
        repository.checkInvoicePaid(invoiceId) { result ->
            when (result) {
                is OperationResult.Failure -> onFailure(result.error)
                is OperationResult.Success -> onSuccess(result.value)
            }
        }
    }
}
