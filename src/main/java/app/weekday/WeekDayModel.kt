/*
 * Holds a name, a selection flag and a nullable click action, and defaults to unselected with no
 * action.
 */
package app.weekday

data class WeekDayModel(
    val name: String = "",
    val isSelected: Boolean = false,
    val onClickAction: (() -> Unit)? = null
)
