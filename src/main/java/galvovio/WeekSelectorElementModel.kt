/*
 * Label and selection state for one day button or filter chip.
 */
package galvovio

data class WeekSelectorElementModel(
    val name: String = "",
    val isSelected: Boolean = false,
    val onClickAction: (() -> Unit)? = null
)
