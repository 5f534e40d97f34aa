/*
 * Checked and enabled flags for the toggle; both default to false.
 */
package app.config

data class DpsToggleState(
    val isChecked: Boolean = false,
    val isEnabled: Boolean = false
)
