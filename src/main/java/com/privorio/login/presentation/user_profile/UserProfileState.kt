/*
 * The screen's two steps: choosing an account type, then confirming the professional choice.
 */
package com.privorio.login.presentation.user_profile

import app.viewmodel.ViewState

sealed interface UserProfileState : ViewState {
    data object SelectProfile : UserProfileState
    data object ConfirmProfessionalAccountChoice : UserProfileState
}
