/*
 * Maps an invoice status string to InvoiceStatus. Matching is exact and case-sensitive, and any
 * other string becomes NONCOLLECTABLE.
 */
package app.mapping

import privorio.model.InvoiceStatus

object InvoiceStatusMapper {

    fun toInvoiceStatus(status: String): InvoiceStatus = when (status) {
        "open" -> InvoiceStatus.OPEN
        "paid" -> InvoiceStatus.PAID
        "void" -> InvoiceStatus.VOID
        else -> InvoiceStatus.NONCOLLECTABLE
    }
}
