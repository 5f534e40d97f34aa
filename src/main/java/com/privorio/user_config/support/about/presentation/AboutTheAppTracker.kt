/*
 * Sends fixed analytics action traces for the three link rows. Each method tracks one prebuilt
 * event.
 */
package com.privorio.user_config.support.about.presentation

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace

class AboutTheAppTracker(
    private val analytics: Analytics,
) {

    fun trackDiscoverUs() {
        analytics.track(discoverUsEvent)
    }

    fun trackPrivacyPolicy() {
        analytics.track(privacyPolicyEvent)
    }

    fun trackTermsAndConditions() {
        analytics.track(termsEvent)
    }

    /**
     * Events are built once here and reused on every call. Discover-us has no params, while the
     * other two set source to about_the_app.
     */
    companion object {
        private val discoverUsEvent = Trace.ActionTrace(ChargerString("open_discover_us"))

        private val privacyPolicyEvent = Trace.ActionTrace(
            action = ChargerString("open_privacy_policy"),
            params = mapOf("source" to "about_the_app"),
        )

        private val termsEvent = Trace.ActionTrace(
            action = ChargerString("open_terms_and_conditions"),
            params = mapOf("source" to "about_the_app"),
        )
    }
}
