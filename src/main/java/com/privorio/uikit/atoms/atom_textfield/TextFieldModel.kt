/*
 * Immutable settings for a text field; every property has a default, so TextFieldModel() is an
 * enabled, empty field with a limit of 1000 characters.
 */
package com.privorio.uikit.atoms.atom_textfield

data class TextFieldModel(
    val text: String? = null,
    val inputType: InputType = InputType.TextType,
    val hint: String? = null,
    val helperText: String? = null,
    val isEnabled: Boolean = true,
    val error: String? = null,
    val maxCharacters: Int = 1000,
    val autofillHints: AutofillHints = AutofillHints.NoHint,
) {
    companion object
}
