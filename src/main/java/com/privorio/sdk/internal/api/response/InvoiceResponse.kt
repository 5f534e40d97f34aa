/*
 * Maps one invoice for Gson: the issue date is a Long in seconds and the amounts are Doubles in
 * cents.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class InvoiceResponse(
    @SerializedName("issue_date")
    val issueDateInSeconds: Long,

    @SerializedName("tax")
    val taxesInCents: Double?,

    @SerializedName("tax_percent")
    val taxPercentage: Float?,

    @SerializedName("subtotal")
    val subtotalInCents: Double,

    @SerializedName("amount_due")
    val amountDueInCents: Double,

    @SerializedName("total")
    val totalInCents: Double,

    @SerializedName("invoice_html")
    val invoiceHtml: String,

    @SerializedName("status")
    val status: String
)
