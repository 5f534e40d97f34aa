/*
 * Holds the text, selection and enabled state, divider flag, selection callback and optional test
 * tag for one radio-button cell.
 */
package ui.radiocell

data class RadioCellModel(
    val title: String,
    val description: String?,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val showDivider: Boolean,
    val onSelected: () -> Unit,
    val testTag: String?
)
