/*
 * Pairs a numeric month value with the text shown for it.
 */
package app.status3

import common.ui.model.TextValue

data class MonthDropdownUiModel(
    val numericalValue: Int,
    val text: TextValue,
)
