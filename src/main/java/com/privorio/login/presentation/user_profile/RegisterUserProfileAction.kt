/*
 * The register profile screen's user choices: next, picking either profile type, or dismissing.
 */
package com.privorio.login.presentation.user_profile

sealed interface RegisterUserProfileAction {
    data object NextClicked : RegisterUserProfileAction

    data object EndUserSelected : RegisterUserProfileAction

    data object InstallerSelected : RegisterUserProfileAction

    data object Dismissed : RegisterUserProfileAction
}
