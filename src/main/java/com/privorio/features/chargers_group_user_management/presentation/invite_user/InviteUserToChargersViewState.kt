/*
 * Holds the whole invite screen state as one immutable data class that the view model replaces
 * through copy; initialState starts on email input, showing loading while chargers are fetched.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import app.viewmodel.ViewState

data class InviteUserToChargersViewState(
    val currentStep: InviteUserPage,
    val emailInputState: InviteUserState,
    val chargersSelectionState: ChargersSelectionState,
    val sendingState: InviteSendState
) : ViewState {
    companion object {
        fun initialState() = InviteUserToChargersViewState(
            currentStep = InviteUserPage.EmailInputView,
            emailInputState = InviteUserState.LoadingState,
            chargersSelectionState = ChargersSelectionState.empty(),
            sendingState = InviteSendState.SendingState
        )
    }
}
