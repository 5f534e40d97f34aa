package dayitem

/**
 * One weekday item: its label, whether it is selected and whether it is highlighted.
 */
data class DayItemState(
    val title: String = "",
    val selected: Boolean = false,
    val highlighted: Boolean = false,
)
