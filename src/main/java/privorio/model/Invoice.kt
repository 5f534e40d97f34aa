/*
 * Holds one invoice as a value: amounts, tax, currency, status, the PDF and HTML strings, and an
 * issue time in milliseconds. equals and hashCode cover all twelve fields in the same order.
 */
package privorio.model

class Invoice constructor(
    val id: Long,
    val issueDateMillis: Long,
    val amountDue: Double,
    val subtotal: Double,
    val tax: Double,
    val taxPercentage: Float?,
    val total: Double,
    val chargerGroupName: String,
    val currency: Currency,
    val invoicePdf: String,
    val invoiceHtml: String,
    val status: InvoiceStatus,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Invoice) return false
        if (id != other.id) return false
        if (issueDateMillis != other.issueDateMillis) return false
        // Doubles are compared with compareTo rather than ==, which matches Double.hashCode: 0.0
        // and -0.0 are unequal and NaN equals NaN, so equal invoices always share a hash.
        if (amountDue.compareTo(other.amountDue) != 0) return false
        if (subtotal.compareTo(other.subtotal) != 0) return false
        if (tax.compareTo(other.tax) != 0) return false
        // Widening to Any? makes this a boxed equals rather than an IEEE comparison, so it follows
        // the same NaN and signed-zero rules as the doubles above. A null equals only another
        // null.
        if ((taxPercentage as Any?) != other.taxPercentage) return false
        if (total.compareTo(other.total) != 0) return false
        if (chargerGroupName != other.chargerGroupName) return false
        // Currency equality includes its id, so the same code under two different ids makes the
        // invoices differ.
        if (currency != other.currency) return false
        if (invoicePdf != other.invoicePdf) return false
        if (invoiceHtml != other.invoiceHtml) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + issueDateMillis.hashCode()
        result = 31 * result + amountDue.hashCode()
        result = 31 * result + subtotal.hashCode()
        result = 31 * result + tax.hashCode()
        result = 31 * result + (taxPercentage?.hashCode() ?: 0)
        result = 31 * result + total.hashCode()
        result = 31 * result + chargerGroupName.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + invoicePdf.hashCode()
        result = 31 * result + invoiceHtml.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivorioInvoice(id=$id, issueDateMillis=$issueDateMillis, amountDue=$amountDue, " +
            "subtotal=$subtotal, tax=$tax, taxPercentage=$taxPercentage, total=$total, " +
            "chargerGroupName=$chargerGroupName, currency=$currency, invoicePdf=$invoicePdf, " +
            "invoiceHtml=$invoiceHtml, status=$status)"
    }
}
