package privorio

import app.errors3.FirmwareException

/**
 * The state of a firmware update as FirmwareUpdateChargerFeature reports it: preparing, verifying the
 * update connection, rebooting into it, then progress in percent (the kernel's first half, the
 * firmware's second), ending Completed or with an Error.
 */
sealed class InviteUserViewState {
    data object Preparing : InviteUserViewState()
    data object Verifying : InviteUserViewState()
    data object Rebooting : InviteUserViewState()
    data class Progress(val percent: Int) : InviteUserViewState()
    data object Completed : InviteUserViewState()
    data class Error(val error: FirmwareException) : InviteUserViewState()
}
