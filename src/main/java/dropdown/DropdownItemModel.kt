/*
 * Holds one dropdown option: the title shown and chosen, plus an optional description.
 */
package dropdown

data class DropdownItemModel(
    val title: String,
    val description: String? = null
)
