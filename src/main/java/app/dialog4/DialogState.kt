/*
 * Dialog view states: configuration with a saving flag, or confirmation for a user.
 */
package app.dialog4

import app.viewmodel.ViewState

sealed class DialogState : ViewState {
    data class Configuration(val isSaving: Boolean = false) : DialogState()

    data class Confirmation(val userName: String) : DialogState()
}
