/*
 * Carries an optional Int description with format arguments and up to two troubleshooting buttons,
 * all defaulting to empty or null.
 */
package app.dorvolio

import veltelio.VelteLioTroubleShootingButtonUiModel

data class VelteLioErrorUiModel(
    val description: Int? = null,
    val descriptionFormatArgs: List<Any> = listOf(),
    val primaryButton: VelteLioTroubleShootingButtonUiModel? = null,
    val secondaryButton: VelteLioTroubleShootingButtonUiModel? = null,
)
