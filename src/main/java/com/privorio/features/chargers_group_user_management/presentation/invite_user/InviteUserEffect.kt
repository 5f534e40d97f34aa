/*
 * One-off effects the invite-user flow emits: close the screen, or show a generic or no-connection
 * error.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import app.viewmodel.UiEffect

internal sealed interface InviteUserEffect : UiEffect {
    data object CloseScreen : InviteUserEffect
    data object ShowSomethingWentWrong : InviteUserEffect
    data object ShowNoInternetConnection : InviteUserEffect
}
