/*
 * Fetches invoices and maps each one to an InvoiceUiModel for display.
 */
package usecase

import app.error.ApiError
import app.invoice.InvoiceRepository
import app.result.OperationResult
import app.util5.formatCurrency
import invoice.InvoiceStatus
import invoice.InvoiceUiModel
import privorio.model.Invoice

/**
 * Loads the user's invoices for the invoices list. Amounts are formatted with the invoice's
 * currency code; a missing tax percentage becomes an empty string.
 */
class InvoicesInteractor(private val repository: InvoiceRepository) {

    /**
     * Exactly one callback runs for each fetch; the models keep the repository's order, and an
     * empty list reaches onSuccess as an empty list.
     */
    fun fetch(onSuccess: (List<InvoiceUiModel>) -> Unit, onError: (ApiError) -> Unit) {
        // The mapping runs inside the callback, so the models are built on whatever thread the
        // repository calls back on.
        repository.fetchInvoices { result ->
            when (result) {
                is OperationResult.Failure -> onError(result.error)
                is OperationResult.Success -> onSuccess(result.value.map { it.toUiModel() })
            }
        }
    }

    /**
     * Each amount field is formatted with the same currency code; the id, issue date, group name
     * and HTML are copied across as they are.
     */
    private fun Invoice.toUiModel(): InvoiceUiModel {
        // A null code gives an empty string, which is what formatCurrency then receives.
        val currencyCode = currency.code ?: ""
        // The status is matched by name, so an Invoice status whose name InvoiceStatus lacks makes
        // valueOf throw IllegalArgumentException.
        return InvoiceUiModel(
            id = id,
            issueDateMillis = issueDateMillis,
            amountDue = amountDue.formatCurrency(currencyCode),
            total = total.formatCurrency(currencyCode),
            subtotal = subtotal.formatCurrency(currencyCode),
            tax = tax.formatCurrency(currencyCode),
            taxPercentage = taxPercentage?.toString() ?: "",
            groupName = chargerGroupName,
            html = invoiceHtml,
            status = InvoiceStatus.valueOf(status.name),
        )
    }
}
