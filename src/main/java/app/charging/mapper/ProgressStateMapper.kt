/*
 * Maps firmware update progress onto one 0–100 progress scale for the view state. Kernel progress
 * fills the first half and the later stage fills the second, so kernel percentage 60 shows 30 and
 * later percentage 60 shows 80. Errors pass through ErrorMapper.fromSdkError.
 */
package app.charging.mapper

import firmwareupdate.FirmwareUpdateProgress
import privorio.InviteUserViewState

class ProgressStateMapper(
    private val mapper: ErrorMapper,
) {

    fun toUiFlow(state: FirmwareUpdateProgress): InviteUserViewState {
        return when (state) {
            is FirmwareUpdateProgress.KernelProgress -> (state.percentage / 2).let(InviteUserViewState::Progress)
            is FirmwareUpdateProgress.KernelCompleted -> InviteUserViewState.Progress(50)
            is FirmwareUpdateProgress.Progress -> (state.percentage / 2 + 50).let(InviteUserViewState::Progress)
            is FirmwareUpdateProgress.Completed -> InviteUserViewState.Completed
            is FirmwareUpdateProgress.Error -> {
                InviteUserViewState.Error(mapper.fromSdkError(state.error))
            }
        }
    }
}
