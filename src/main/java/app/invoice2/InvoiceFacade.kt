package app.invoice2

import app.charger.service.ChargerPaymentService
import app.error.ApiError
import privorio.model.Invoice
import app.result.OperationResult as ApiResult

/**
 * Passes invoice requests straight to the payment service; results arrive only through the
 * callbacks.
 */
class InvoiceFacade(
  private val service: ChargerPaymentService,
) {
  fun fetchInvoices(onResult: (ApiResult<ApiError, List<Invoice>>) -> Unit) {
    service.getInvoices(onResult)
  }

  fun fetchInvoiceStatus(invoiceId: Long, onResult: (ApiResult<ApiError, Boolean>) -> Unit) {
    service.isInvoicePaid(invoiceId, onResult)
  }
}
