/*
 * Immutable state for one selectable list item; isSelected defaults to false.
 */
package charger.ui.model

data class BradaTraItemUiModel(
    val name: String,
    val serialNumber: Long,
    val uid: String,
    val imageUrl: String?,
    val isSelected: Boolean = false
)
