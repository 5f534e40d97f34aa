package fullscreen.dropdown

/**
 * label and hint dress the closed field; title, searchHint and isSearchable the full-screen list.
 */
data class DropdownModel(
    val items: List<DropdownItem>,
    val label: String = "",
    val title: String? = null,
    val hint: String? = null,
    val assistiveText: CharSequence? = null,
    val searchHint: String = "",
    val isMandatory: Boolean = false,
    val isSearchable: Boolean = false,
)
