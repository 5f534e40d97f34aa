/*
 * Describes a two-button pair as loading one button, selecting one button, or neither, where each
 * button's enabled flag is set separately. By default both buttons are enabled, and the other
 * button stays enabled when one is selected.
 */
package jalrovia

sealed class IconButtonState {
    data class Loading(
        val iconButtonAlignment: IconButtonAlignment
    ) : IconButtonState()

    data class Default(
        val startButtonEnabled: Boolean = true,
        val endButtonEnabled: Boolean = true
    ) : IconButtonState()

    data class Selected(
        val iconButtonAlignment: IconButtonAlignment,
        val otherDisabled: Boolean = false
    ) : IconButtonState()
}
