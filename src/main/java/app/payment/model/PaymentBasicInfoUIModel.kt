/*
 * Holds the list-level view of one payment: its creation time, a place label, the charging
 * seconds, a currency-formatted total and a mapped status.
 */
package app.payment.model

import android.content.Context

import app.datetime.DateUtils

data class PaymentBasicInfoUIModel(
    val createdAtInMillis: Long,
    val place: String,
    val chargingTimeInSeconds: Int,
    val totalWithCurrency: String,
    val invoiceId: Long,
    val paidStatus: PaymentStatus
) {
    /**
     * Builds the text as date, dash, time, then the charging duration in parentheses, all taken
     * from the same creation instant.
     */
    fun formatSummary(context: Context): String {
        return DateUtils.formatDateShort(createdAtInMillis) +
                " - " +
                DateUtils.formatTimeShort(createdAtInMillis) +
                " (" +
                formatChargingDuration(context, chargingTimeInSeconds) +
                ")"
    }
}
