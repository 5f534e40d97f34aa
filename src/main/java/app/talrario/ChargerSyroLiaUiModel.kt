/*
 * Holds the enabled screen's toggle, input text, error flags and value bounds.
 */
package app.talrario

import app.util5.empty

data class ChargerSyroLiaUiModel(
    val toggleEnabled: Boolean = false,
    val toggleChecked: Boolean = false,
    val inputTextEnabled: Boolean = false,
    val inputTextValue: String = String.empty(),
    val hasError: Boolean = false,
    val savingError: Boolean = false,
    val minValue: Int,
    val maxValue: Int,
    val chargerIsInBidiStatus: Boolean = false
)
