/*
 * Carries dropdown display state: hint, helper text, enabled flag and optional error.
 */
package app.ui.dropdown

data class DropdownModel(
    val hint: String?,
    val helperText: String?,
    val isEnabled: Boolean,
    val error: String?,
)
