/*
 * Holds the single flag the view model seeds from remote config.
 */
package com.privorio.user_config.support.help.presentation

import app.viewmodel.ViewState

data class HelpAndSupportViewState(
    val isHelpAndSupportEnabled: Boolean
): ViewState
