/*
 * Holds one item's display fields; selection and access flags default to false.
 */
package app.charger.info3

data class BradaTraItemUiModel(
    val name: String,
    val serialNumber: Long,
    val uid: String,
    val imageUrl: String?,
    val isSelected: Boolean = false,
    val userHasAccess: Boolean = false,
)
