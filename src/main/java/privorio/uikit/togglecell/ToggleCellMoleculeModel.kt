/*
 * Toggle cell state; by default no description, a divider, and not loading.
 */
package privorio.uikit.togglecell

data class ToggleCellMoleculeModel(
    val title: String,
    val isChecked: Boolean,
    val description: String? = null,
    val showDivider: Boolean = true,
    val isLoading: Boolean = false,
)
