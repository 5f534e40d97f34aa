/*
 * Lists the one-shot outcomes the view model emits for the help screen; only the website case
 * carries data, the URL to open.
 */
package com.privorio.user_config.support.help.presentation

import app.viewmodel.UiEvent2

sealed interface HelpAndSupportEffect: UiEvent2 {
    data object NavBack : HelpAndSupportEffect
    data object OpenSmartAssistance : HelpAndSupportEffect
    data class OpenWebsiteSupport(val url: String): HelpAndSupportEffect
    data object OpenAboutTheApp: HelpAndSupportEffect
}
