/*
 * Declares the one-off effects for the user profile screen: going back, the unsaved-changes
 * dialog, save success or failure, and a no-internet toast.
 */
package com.privorio.user_config.user_profile.presentation

import app.viewmodel.UiEffect

sealed interface UserProfileEffect : UiEffect {
    data object NavigateBack : UserProfileEffect
    data object ShowUnsavedChangesDialog : UserProfileEffect
    data object OnSaveSuccess : UserProfileEffect
    data object ShowSaveError : UserProfileEffect
    data object ShowNoInternetAvailableToast : UserProfileEffect
}
