/*
 * The dialog is either Hidden, or Displayed with a dialog type and a rebooting flag.
 */
package app.dorvolio

sealed class VelteLioVisibility {
    data class Displayed(
        val isRebooting: Boolean = false,
        val type: RebootDialogType
    ) : VelteLioVisibility()

    data object Hidden : VelteLioVisibility()
}
