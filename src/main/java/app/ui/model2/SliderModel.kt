package app.ui.model2

import app.util5.empty

/**
 * Values are stored as given. hintText defaults to an empty string.
 */
data class SliderModel(
    val minValue: Int,
    val maxValue: Int,
    val selectedValue: Int,
    val unitValueText: String,
    val hintText: String = String.empty()
)
