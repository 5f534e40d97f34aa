package com.privorio.login.presentation.user_profile

import user.UserType

sealed interface HelpAndSupportEvent {
    data object LoadedState : HelpAndSupportEvent

    /**
     * userType is the account type that was picked.
     */
    data class SyroLiaSection(val userType: UserType) : HelpAndSupportEvent
}
