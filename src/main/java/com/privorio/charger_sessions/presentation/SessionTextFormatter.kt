/*
 * Builds spannable strings for session cost and energy. Part of the text gets the unit text
 * appearance plus a typeface with the body label's font weight. formatCost picks whole or
 * fractional currency formatting and lets formatCurrencyStyled report which ranges to style.
 * formatEnergy styles everything after the last digit.
 */
package com.privorio.charger_sessions.presentation

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.privorio.uikit.atoms.atom_label.LabelColor
import app.uikit.label.LabelStyle
import theme.R
import app.util5.formatCurrencyStyled

object SessionTextFormatter {

    private val defaultStyle: Int
        get() = R.style.TextAppearance_Unit

    private fun applySpanStyle(
        sb: SpannableStringBuilder, context: Context, startIndex: Int, endIndex: Int,
        style: Int
    ) {
        // Both spans use inclusive-inclusive flags, so text inserted at either edge of the range
        // takes the style too.
        sb.setSpan(
            /* what = */
            TextAppearanceSpan(context, style), /* start = */
            startIndex, /* end = */
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The font weight is also applied through its own typeface span
        val font = Typeface.create(null as Typeface?, fontWeight, false)
        sb.setSpan(
            /* what = */
            TypefaceSpan(font), /* start = */
            startIndex, /* end = */
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    /**
     * Falls back to weight 400 when the body label style sets no font weight.
     */
    private val fontWeight: Int
        get() = LabelStyle.Body.textStyle.fontWeight?.weight ?: 400

    fun formatCost(context: Context,
        cost: Double,
        currency: String,
        color: LabelColor
    ): SpannableStringBuilder {
        val colorValue = ContextCompat.getColor(context, color.colorRes)
        // Checked after converting to Float, so 12.0 and 12.5 differ but fractions below Float
        // precision count as whole. Whole amounts show no fraction digits.
        return if ((cost.toFloat() % 1).equals(0F)) {
            // formatCurrencyStyled passes the builder plus the start and end indices to style.
            // Each range gets the unit appearance and weight.
            cost.formatCurrencyStyled(
                currencyIsoCode = currency,
                maximumFractionDigits = 0,
                color = colorValue
            ) { spannableStringBuilder, startIndex, endIndex ->
                applySpanStyle(spannableStringBuilder, context, startIndex, endIndex, defaultStyle)
            }
        } else {
            cost.formatCurrencyStyled(
                currencyIsoCode = currency,
                color = colorValue
            ) { spannableStringBuilder, startIndex, endIndex ->
                applySpanStyle(spannableStringBuilder, context, startIndex, endIndex, defaultStyle)
            }
        }
    }

    fun formatEnergy(context: Context,
        energyWithUnit: String,
        @StyleRes energyUnitStyle: Int = R.style.TextAppearance_Unit
    ): SpannableStringBuilder {
        val sb = SpannableStringBuilder(energyWithUnit)
        val length = energyWithUnit.length
        var unitStartIdx = -1
        // Example: in "12.5 kWh" the last digit is at index 3, so indices 4 to 8, " kWh" including
        // its space, get the unit style.
        for (i in length - 1 downTo 0) {
            if (energyWithUnit[i].isDigit()) {
                unitStartIdx = i
                break
            }
        }
        // Text ending in a digit gets no span. Text with no digit leaves the index at -1 and is
        // styled whole. Empty text gets nothing.
        if (unitStartIdx + 1 < energyWithUnit.length) {
            val unitStartIdxInc = unitStartIdx + 1
            val unitEndIdx = energyWithUnit.length
            applySpanStyle(sb, context, unitStartIdxInc, unitEndIdx, energyUnitStyle)
        }
        return sb
    }
}
