/*
 * Forwards invoice requests to the charger payment service and hands the results to the caller's
 * callback.
 */
package app.invoice2

import app.charger.service.ChargerPaymentService
import app.error.ApiError
import privorio.model.Invoice
import app.result.OperationResult as ApiResult
import app.result.map

class InvoiceFacade(
  private val service: ChargerPaymentService,
) {
  fun fetchInvoices(callback: (ApiResult<ApiError, List<Invoice>>) -> Unit) {
    service.getInvoices(callback)
  }

  fun fetchInvoiceStatus(invoiceId: Long, callback: (ApiResult<ApiError, Boolean>) -> Unit) {
    // The mapped value is true only when the service reports exactly true, so null becomes false.
    service.isInvoicePaid(invoiceId) { result -> callback(result.map { it == true }) }
  }
}
