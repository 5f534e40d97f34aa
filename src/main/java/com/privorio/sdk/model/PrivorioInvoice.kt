/*
 * Holds one invoice as an immutable value: its id, issue time in milliseconds, money amounts and
 * tax, charger group name, currency, PDF and HTML strings, and status. Equality and hashing cover
 * all twelve fields, including the private invoicePdf, so two invoices match only when every field
 * matches.
 */
package com.privorio.sdk.model

class PrivorioInvoice(val id: Long,
                     val issueDateMillis: Long,
                     val amountDue: Double,
                     val subtotal: Double,
                     val tax: Double,
                     val taxPercentage: Float?,
                     val total: Double,
                     val chargerGroupName: String,
                     val currency: PrivorioCurrency,
                     private val invoicePdf: String,
                     val invoiceHtml: String,
                     val status: PrivorioInvoiceStatus) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivorioInvoice) return false

        if (id != other.id) return false
        if (issueDateMillis != other.issueDateMillis) return false
        // The doubles are compared with compareTo rather than !=, so NaN equals NaN and 0.0
        // differs from -0.0. This matches Double.hashCode below, so equal invoices also get equal
        // hashes.
        if (amountDue.compareTo(other.amountDue) != 0) return false
        if (subtotal.compareTo(other.subtotal) != 0) return false
        if (tax.compareTo(other.tax) != 0) return false
        // taxPercentage is a nullable Float compared with !=, so two nulls are equal and a null
        // never equals a number.
        if (taxPercentage != other.taxPercentage) return false
        if (total.compareTo(other.total) != 0) return false
        if (chargerGroupName != other.chargerGroupName) return false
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

    /**
     * The text includes invoicePdf even though that property is private, so its content appears
     * wherever this text is printed.
     */
    override fun toString(): String {
        return "PrivorioInvoice(id=$id, issueDateMillis=$issueDateMillis, amountDue=$amountDue, " +
                "subtotal=$subtotal, tax=$tax, taxPercentage=$taxPercentage, total=$total, " +
                "chargerGroupName=$chargerGroupName, currency=$currency, invoicePdf=$invoicePdf, " +
                "invoiceHtml=$invoiceHtml, status=$status)"
    }
}
