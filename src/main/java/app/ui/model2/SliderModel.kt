package app.ui.model2

import app.util5.empty

/**
 * Values are stored as given. unitValueText and hintText default to an empty string; the
 * min and max labels, when given, stand in for the range values.
 */
data class SliderModel(
    val minValue: Int,
    val maxValue: Int,
    val selectedValue: Int,
    val unitValueText: String = String.empty(),
    val hintText: String = String.empty(),
    val minLabelValue: String? = null,
    val maxLabelValue: String? = null,
)
