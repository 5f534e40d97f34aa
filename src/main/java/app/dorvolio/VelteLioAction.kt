/*
 * Defines a closed set of UI actions: lifecycle signals, confirming or dismissing the reboot
 * dialog, and reboot clicks that carry a dialog type.
 */
package app.dorvolio

import app.lock.timer.LockGroup
import app.viewmodel.UiEvent

/**
 * Every subclass shown here passes false for needsConfirmation.
 */
sealed class VelteLioAction(val needsConfirmation: Boolean = false) : UiEvent {
    data object OnStart : VelteLioAction(false)
    data object OnGone : VelteLioAction(false)

    data object OnRebootConfirmationDialogConfirmed : VelteLioAction(false)
    data object OnRebootConfirmationDialogDismissed : VelteLioAction(false)

    data class OnRebootClicked(val type: RebootDialogType = RebootDialogType.DEFAULT) : VelteLioAction(false)
    data object OnVisible : VelteLioAction(false)
    object OnInitialized : VelteLioAction(false), LockGroup.LockCommandGroup
}
