/*
 * Lists the user inputs the help and support screen sends to its view model, one object per button
 * or back press.
 */
package com.privorio.user_config.support.help.presentation

import app.viewmodel.UiEvent

sealed interface HelpAndSupportAction: UiEvent {
    data object OnBackPressed : HelpAndSupportAction
    data object OnSmartAssistanceClicked : HelpAndSupportAction
    data object OnWebsiteSupportClicked : HelpAndSupportAction
    data object OnAboutTheAppClicked : HelpAndSupportAction
}
