/*
 * The help-and-support panel is either showing or dismissed.
 */
package com.privorio.login.presentation.user_profile

sealed interface HelpAndSupportState {
    data object Visible : HelpAndSupportState
    data object Dismissed : HelpAndSupportState
}
