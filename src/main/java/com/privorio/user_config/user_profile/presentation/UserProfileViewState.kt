/*
 * Describes the user profile screen: its load phase, whether the installer alert is visible, and
 * the loaded and edited profile data that are compared to find unsaved changes.
 */
package com.privorio.user_config.user_profile.presentation

import app.viewmodel.ViewState

data class UserProfileViewState(
    val state: LoadState = LoadState.Loading,
    val showInstallerProfileAlert: Boolean = false,
    val initialData: UserProfileUiModel = UserProfileUiModel(),
    val currentData: UserProfileUiModel = UserProfileUiModel(),
    // Tells whether the current data differs from the initially loaded data
    private val dataDiffUtil: (UserProfileUiModel, UserProfileUiModel) -> Boolean = { initial, current ->
        initial != current
    },
) : ViewState {

    // The default comparator relies on data-class equality, so changing isProfileInstaller from
    // false to true makes this return true.
    fun hasChanges() = dataDiffUtil(initialData, currentData)

    sealed interface LoadState {
        data object Loading : LoadState
        data object Loaded : LoadState
        data object LoadError : LoadState
        data object Saving : LoadState
    }
}
