/*
 * Events the view model sends to the activity: Close finishes it, and each OpenUrl subtype carries
 * the uri to open, naming the link.
 */
package com.privorio.user_config.support.about.presentation

import android.net.Uri
import app.viewmodel.UiEvent2

sealed interface AboutTheAppEvent : UiEvent2 {
    sealed class OpenUrl(open val uri: Uri) : AboutTheAppEvent {
        data class DiscoverUs(override val uri: Uri) : OpenUrl(uri)
        data class PrivacyPolicy(override val uri: Uri) : OpenUrl(uri)
        data class TermsAndConditions(override val uri: Uri) : OpenUrl(uri)
    }
    object Close : AboutTheAppEvent
}
