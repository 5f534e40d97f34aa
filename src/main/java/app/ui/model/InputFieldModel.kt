/*
 * Holds optional input field settings; all default to null except isMandatory, which is false.
 */
package app.ui.model

data class InputFieldModel(
    val label: String? = null,
    val hint: String? = null,
    val assistiveText: CharSequence? = null,
    val maxLength: Int? = null,
    val isMandatory: Boolean = false,
    val leadingIcon: Int? = null,
    val trailingIcon: Int? = null
)
