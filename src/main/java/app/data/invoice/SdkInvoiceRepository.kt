/*
 * Implements InvoiceRepository by forwarding each call to an InvoiceFacade and passing the
 * caller's callback through unchanged.
 */
package app.data.invoice

import app.error.ApiError
import app.invoice.InvoiceRepository
import app.invoice2.InvoiceFacade
import app.result.OperationResult as ApiResult
import privorio.model.Invoice

class SdkInvoiceRepository(
    private val sdkInvoiceDataSource: InvoiceFacade,
) : InvoiceRepository {
    /**
     * The facade receives onResult directly, so the caller gets the facade's ApiError or Boolean
     * exactly as the facade reports it.
     */
    override fun checkInvoicePaid(invoiceId: Long, onResult: (ApiResult<ApiError, Boolean>) -> Unit) {
        sdkInvoiceDataSource.fetchInvoiceStatus(invoiceId = invoiceId, callback = onResult)
    }

    override fun fetchInvoices(onResult: (ApiResult<ApiError, List<Invoice>>) -> Unit) {
        sdkInvoiceDataSource.fetchInvoices(callback = onResult)
    }
}
