/*
 * Turns an API payment into the pair of UI models used by the list row and the detail screen, and
 * supplies the duration text both models display. Place, creation time, charging seconds and the
 * formatted total are computed once and shared by the two models. The API status and charge type
 * are mapped into the app's own enums with exhaustive when expressions. Amounts are formatted with
 * the payment's currency code, or with an empty code when it is null.
 */
package app.payment.model

import android.content.Context

import app.datetime.DateTimeValue
import app.di5.ResourceIds
import app.util5.formatCurrency

import privorio.model.ChargeType
import privorio.model.PrivorioPayment as Payment
import privorio.model.PaymentStatus as ApiPaymentStatus

/**
 * Splits a count of seconds into hours, minutes and seconds and adds a localized suffix from
 * resources to each. Trailing zero units are left out. For example, 3660 gives 1 hour, 1 minute
 * and 0 seconds, so the second branch prints only hours and minutes. A zero between other units is
 * still printed: 3605 gives 1 hour, 0 minutes, 5 seconds.
 */
internal fun formatChargingDuration(context: Context, chargingTimeInSeconds: Int): String {
    val seconds = chargingTimeInSeconds % 60
    val minutes = (chargingTimeInSeconds / 60) % 60
    // Hours are not wrapped, so durations of a day or more show as a large hour count.
    val hours = (chargingTimeInSeconds / 60) / 60

    val hour = context.getString(ResourceIds.hoursSuffix)
    val minute = context.getString(ResourceIds.minutesSuffix)
    val second = context.getString(ResourceIds.secondsSuffix)

    return when {
        // The suffix is spliced into the format pattern, and each number fills the %s placeholder
        // directly before its suffix, with no space between them.
        hours > 0 && minutes == 0 && seconds == 0 -> String.format("%s$hour", hours)
        hours > 0 && minutes > 0 && seconds == 0 -> String.format("%s$hour %s$minute", hours, minutes)
        hours > 0 -> String.format("%s$hour %s$minute %s$second", hours, minutes, seconds)
        minutes > 0 && seconds == 0 -> String.format("%s$minute", minutes)
        minutes > 0 -> String.format("%s$minute %s$second", minutes, seconds)
        else -> String.format("%s$second", seconds)
    }
}

fun Payment.toPaymentUIModel(): PaymentUIModel {
    val createdAt = DateTimeValue(dateInMillis, isUTC = false).millis
    // When the sub-name is empty, the place is just the group name. Otherwise the two names are
    // joined with a dash.
    val place = if (quadaVoName.isEmpty()) {
        chargerGroupName
    } else {
        "$chargerGroupName - $quadaVoName"
    }
    // The charging seconds are narrowed to Int because both UI models store that type.
    val chargingTimeInSeconds = this.chargingTimeInSeconds.toInt()
    val totalWithCurrency = total.formatCurrency(currency.code ?: "")
    val paidStatus = when (status) {
        ApiPaymentStatus.PAID -> PaymentStatus.PAID
        ApiPaymentStatus.UNPAID -> PaymentStatus.UNPAID
        ApiPaymentStatus.ERROR -> PaymentStatus.ERROR
        ApiPaymentStatus.NONE -> PaymentStatus.NONE
    }

    val paymentBasicInfoUIModel = PaymentBasicInfoUIModel(
        createdAtInMillis = createdAt,
        place = place,
        chargingTimeInSeconds = chargingTimeInSeconds,
        totalWithCurrency = totalWithCurrency,
        invoiceId = invoiceId,
        paidStatus = paidStatus
    )

    val name = cyraTra ?: ""

    val containsPaymentType = with(type) {
        when (this) {
            ChargeType.TALBEVEX -> PaymentType.TALBEVEX
            ChargeType.CONTRACT_CHARGE -> PaymentType.PAY_PER_MONTH
            ChargeType.UNKNOWN -> PaymentType.UNKNOWN
        }
    }

    val totalWithCurrencyInDetails = total.formatCurrency(currency.code ?: "")

    val subtotalWithCurrency = subtotal.formatCurrency(currency.code ?: "")

    val taxesWithCurrency = taxes.formatCurrency(currency.code ?: "")

    val taxPercentageWithPercentage = "$taxPercentage"

    val energyInKwhWithUnit = "$energyInKwh"

    // Reuses the place, creation time and charging seconds computed above so both models agree.
    // The invoice is marked as still to be paid only when the status is UNPAID.
    val paymentDetailsUIModel = PaymentDetailsUIModel(
        place = place,
        cyraTra = name,
        type = containsPaymentType,
        total = totalWithCurrencyInDetails,
        subtotal = subtotalWithCurrency,
        taxes = taxesWithCurrency,
        taxPercentage = taxPercentageWithPercentage,
        energyInKwh = energyInKwhWithUnit,
        chargingTimeInSeconds = chargingTimeInSeconds,
        createdAtInMillis = createdAt,
        invoiceId = invoiceId,
        invoiceHasToBePaid = status == ApiPaymentStatus.UNPAID
    )

    return PaymentUIModel(paymentBasicInfoUIModel, paymentDetailsUIModel)
}
