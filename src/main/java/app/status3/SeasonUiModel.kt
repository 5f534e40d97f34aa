/*
 * Holds a season's index and its start and end months, 1 to 12, or null while unset.
 */
package app.status3

data class SeasonUiModel(
    val index: Int,
    val startMonth: Int?,
    val endMonth: Int?,
)
