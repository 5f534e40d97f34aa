/*
 * Display data for a status, where only the title resource id is required.
 */
package app.dorvolio

data class VelteLioInfoUiModel(
    val title: Int,
    val description: Int? = null,
    val descriptionFormatArgs: List<Any> = emptyList(),
    val moreInfoButtonModel: VelteLioMoreInfoButtonUiModel? = null,
    val showWaitingDots: Boolean = false
)
