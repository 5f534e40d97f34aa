/*
 * Marks an invite send as either in progress or successfully finished.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

sealed class InviteSendState {
    data object SendingState : InviteSendState()

    data object SuccessState : InviteSendState()
}
