/*
 * Holds the chosen profile flags; both default to false.
 */
package com.privorio.user_config.user_profile.presentation

data class UserProfileUiModel(
    val isProfileEndUser: Boolean = false,
    val isProfileInstaller: Boolean = false,
)
