package app.util5

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import logging.LogHelper

fun Number.formatOneDecimal(): String {
    // %.1f uses the default locale, so the separator may be a comma. Callers must pass a
    // floating-point value, because an Int makes %f throw.
    return String.format("%.1f", this)
}

fun Number.formatTwoDecimals(): String {
    return String.format("%.2f", this)
}

/**
 * Grouping and symbol placement follow the default locale, and only the currency is replaced. For
 * an unknown code, the fallback joins the number and the code with no space, e.g. "10.5GBP".
 */
fun Number.formatCurrency(currencyIsoCode: String, maximumFractionDigits: Int? = null): String {
    try {
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(currencyIsoCode)
        // When this is null, the format keeps its default fraction digits.
        maximumFractionDigits?.let { format.maximumFractionDigits = maximumFractionDigits }
        return format.format(this)
    } catch (e: Exception) {
        LogHelper.warning(e.cause.toString())
        return "$this$currencyIsoCode"
    }
}

/**
 * Formats double to currencyIso format e.g. "10.00 GBP" Uses NumberFormat.getCurrencyInstance()
 * System currency symbol is set to currencyIso
 * Uses currency name from currencyIso to make currency symbol smaller in size
 * @param currencyIsoCode e.g.GBP, USD
 * @param color in case of using the method programmatically
 */
fun Number.formatCurrencySpanned(currencyIsoCode: String, color:Int? = null):SpannableStringBuilder {
    try {
        // If the cast fails, the exception falls into the catch and the fallback text is used.
        val format = NumberFormat.getCurrencyInstance() as DecimalFormat
        format.currency = Currency.getInstance(currencyIsoCode)
        val costCurrenciedString = format.format(this)
        // Read after the currency is set so that the symbol matches currencyIsoCode.
        val currencySign = format.decimalFormatSymbols.currencySymbol

        return applyCurrencyColor(costCurrenciedString, currencySign, color)

    } catch (e: Exception) {
        LogHelper.warning(e.cause.toString())

        // The fallback text holds the ISO code, so the code itself is the part that gets styled.
        return applyCurrencyColor("$this$currencyIsoCode", currencyIsoCode, color)
    }

}

/**
 * Formats double to currencyIso format e.g. "10.00 GBP" Uses NumberFormat.getCurrencyInstance()
 * System currency symbol is set to currencyIso
 * Uses currency name from currencyIso to locate the currency symbol that gets styled
 * @param currencyIsoCode e.g.GBP, USD
 * @param color in case of using the method programmatically
 * @param applyCurrencyStyle method to modify and output input SpannableStringBuilder
 * e.g. { spannableString: SpannableStringBuilder, start:Int, end:Int -> spannableString.setSpan(RelativeSizeSpan(0.5f),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
 */
fun Number.formatCurrencyStyled(currencyIsoCode: String,
                         maximumFractionDigits: Int? = null,
                         color: Int? = null,
                         applyCurrencyStyle: (SpannableStringBuilder, Int, Int) -> Unit): SpannableStringBuilder {
    try {
        val format = NumberFormat.getCurrencyInstance() as DecimalFormat

        format.isGroupingUsed
        format.currency = Currency.getInstance(currencyIsoCode)
        maximumFractionDigits?.let { format.maximumFractionDigits = maximumFractionDigits }
        val costCurrenciedString = format.format(this)
        val currencySign = format.decimalFormatSymbols.currencySymbol

        // With four arguments this resolves to the private helper below, because the lambda
        // parameter takes only three.
        return applyCurrencyStyle( costCurrenciedString, currencySign, color, applyCurrencyStyle)

    } catch (e: Exception) {
        LogHelper.warning(e.cause.toString())

        return applyCurrencyStyle("$this$currencyIsoCode", currencyIsoCode, color, applyCurrencyStyle)
    }

}


/**
 * Uses currency name from currencyIso to make currency symbol smaller
 * @param currency currency symbol or iso code to look for, e.g. GBP, USD
 * @param color in case of using the method programmatically
 */
private fun applyCurrencyColor(costWithCurrency:String, currency:String, color:Int?):SpannableStringBuilder {

    val currencyFormatted = SpannableStringBuilder(costWithCurrency)

    // Only the first occurrence is styled. If the symbol is absent, the text comes back unstyled.
    if (costWithCurrency.contains(currency)) {

        // This is the exclusive end of the symbol: for "10.00 GBP" with "GBP", the span covers 6
        // to 9.
        val startIndex = costWithCurrency.indexOf(currency) + currency.length
        val currencyStartIndex = costWithCurrency.indexOf(currency)
        // Halves the symbol's size. INCLUSIVE_INCLUSIVE makes the span grow over text inserted at
        // either edge.
        currencyFormatted.setSpan(RelativeSizeSpan(0.5f), currencyStartIndex, startIndex,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        if(color != null) currencyFormatted.setSpan(ForegroundColorSpan(color),
            currencyStartIndex, startIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
    return currencyFormatted
}


private fun applyCurrencyStyle(costWithCurrency:String, currency:String, color:Int?, applyCurrencyStyle: (SpannableStringBuilder, Int, Int) -> Unit):SpannableStringBuilder {

    val currencyFormatted = SpannableStringBuilder(costWithCurrency)

    if (costWithCurrency.contains(currency)) {

        val startIndex = costWithCurrency.indexOf(currency) + currency.length
        val currencyStartIndex = costWithCurrency.indexOf(currency)

        // The caller's lambda gets the same [start, end) range first, and the colour span is added
        // after it.
        applyCurrencyStyle( currencyFormatted, currencyStartIndex, startIndex)

        if(color != null) currencyFormatted.setSpan(ForegroundColorSpan(color),
            currencyStartIndex, startIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
    return currencyFormatted
}
