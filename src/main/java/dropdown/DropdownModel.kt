/*
 * Configures a dropdown field: its options, label texts and a mandatory flag.
 */
package dropdown

data class DropdownModel(
    val items: List<DropdownItemModel>,
    val label: String? = null,
    val hint: String? = null,
    val assistiveText: String? = null,
    val isMandatory: Boolean = false
)
