package app.charging.mapper

import app.charging.progress.ChargingProgress
import privorio.InviteUserViewState

class ProgressStateMapper(
    private val mapper: ErrorMapper,
) {

    fun toUiFlow(state: ChargingProgress): InviteUserViewState {
        return when (state) {
            is ChargingProgress.Idle -> InviteUserViewState.Percent(0)
            is ChargingProgress.FirstHalf -> (state.value / 50).let(InviteUserViewState::Percent)
            is ChargingProgress.Half -> InviteUserViewState.Percent(50)
            is ChargingProgress.SecondHalf -> (state.value / 50 + 50).let(InviteUserViewState::Percent)
            is ChargingProgress.Complete -> InviteUserViewState.Done
            is ChargingProgress.Error -> {
                InviteUserViewState.Failed(mapper.fromSdkError(state.value))
            }
        }
    }
}
