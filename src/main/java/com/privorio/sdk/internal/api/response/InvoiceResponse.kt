package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * Only the two tax fields may be null; the cents amounts are Doubles, not whole numbers.
 */
data class InvoiceResponse(
    @c_2("issue_date")
    val issueDateInSeconds: Long,

    @c_2("tax")
    val taxesInCents: Double?,

    @c_2("tax_percent")
    val taxPercentage: Float?,

    @c_2("subtotal")
    val subtotalInCents: Double,

    @c_2("amount_due")
    val amountDueInCents: Double,

    @c_2("total")
    val totalInCents: Double,

    @c_2("invoice_html")
    val invoiceHtml: String,

    @c_2("status")
    val status: String
)
