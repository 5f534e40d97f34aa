/*
 * Field states in which Error still counts as enabled; only Disabled does not.
 */
package app.ui.model

enum class InputFieldState {

    Enabled,
    Disabled,
    Error;

    val isEnabled: Boolean
        get() = this != Disabled

    val isError: Boolean
        get() = this == Error
}
