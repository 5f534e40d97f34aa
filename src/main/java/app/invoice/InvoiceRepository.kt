/*
 * Invoice queries answered through onResult, which receives either an ApiError or the paid flag or
 * the invoice list.
 */
package app.invoice

import app.error.ApiError
import app.result.OperationResult as ApiResult
import privorio.model.Invoice

interface InvoiceRepository {
    fun checkInvoicePaid(invoiceId: Long, onResult: (ApiResult<ApiError, Boolean>) -> Unit)

    fun fetchInvoices(onResult: (ApiResult<ApiError, List<Invoice>>) -> Unit)
}
