package app.ui.password

/**
 * UI model for [PasswordInputFieldAtom], carrying static visual properties for a
 * password field. Does not include a trailing icon — the visibility toggle is handled
 * internally by the atom.
 */
data class PasswordInputFieldModel(
    val label: String? = null,
    val hint: String? = null,
    val assistiveText: CharSequence? = null,
    val maxLength: Int? = null,
    val isMandatory: Boolean = true
)
