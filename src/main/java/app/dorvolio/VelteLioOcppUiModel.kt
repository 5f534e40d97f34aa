package app.dorvolio

import app.theme.StateColor

/**
 * Unlike VelteLioInfoUiModel, description here is required and cannot be null.
 */
data class VelteLioOcppUiModel(
    val title: Int,
    val description: Int,
    val borderColor: StateColor,
    val backgroundColor: StateColor
)
