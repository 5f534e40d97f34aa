/*
 * User actions the invite-user flow reacts to, from screen creation through email entry, charger
 * choice, recap and sending, plus back, close and reload actions.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import app.viewmodel.UiEvent

sealed interface InviteUserEvent : UiEvent {
    data object OnCreate : InviteUserEvent
    data class OnEmailChanged(val email: String) : InviteUserEvent
    /**
     * Identifies the chosen charger by its serial number.
     */
    data class OnChargerSelected(val serialNumber: Long) : InviteUserEvent
    data object OnEmailContinue : InviteUserEvent
    data object OnContinueToRecapClicked : InviteUserEvent
    data object OnSendButtonClicked : InviteUserEvent
    data object OnBackClicked : InviteUserEvent
    data object OnCloseButtonClicked : InviteUserEvent
    data object OnLoadInfoAgainClicked : InviteUserEvent
}
