/*
 * Defines the screen's view states. Default fixes three rows (Discover Us, terms and conditions,
 * privacy policy) in display order, each with its icon, title and action, and pairs the given
 * version name with its label resource.
 */
package com.privorio.user_config.support.about.presentation

import app.di5.ResourceIds
import drawables.DrawableRes
import app.viewmodel.ViewState

internal sealed interface AboutTheAppViewState : ViewState {
    /**
     * Only versionName is in the data class constructor, so equals, hashCode and copy consider
     * just versionName, not the inherited title, rows or version.
     */
    data class Default(val versionName: String) : AboutTheAppRowsState(
        title = ResourceIds.title,
        rows = listOf(
            AboutTheAppRow(
                icon = DrawableRes.discoverUs,
                title = ResourceIds.discoverUsTitle,
                action = AboutTheAppAction.DiscoverUs
            ),
            AboutTheAppRow(
                icon = DrawableRes.document,
                title = ResourceIds.termsAndConditionsTitle,
                action = AboutTheAppAction.TermsAndConditions
            ),
            AboutTheAppRow(
                icon = DrawableRes.document,
                title = ResourceIds.privacyPolicyTitle,
                action = AboutTheAppAction.PrivacyPolicy
            )
        ),
        version = versionName to ResourceIds.versionTitle
    )
}
