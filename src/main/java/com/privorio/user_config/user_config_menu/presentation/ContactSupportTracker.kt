/*
 * Records that contact support was opened: each track() call sends one action trace with the fixed
 * contact_support event and a source parameter set to profile.
 */
package com.privorio.user_config.user_config_menu.presentation

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace

class ContactSupportTracker(private val analytics: Analytics) {

    fun track() {
        analytics.track(
            Trace.ActionTrace(
                CONTACT_SUPPORT_EVENT,
                HashMap<String, Any>().apply { put("source", "profile") }
            )
        )
    }

    companion object {
        private val CONTACT_SUPPORT_EVENT = ChargerString("contact_support")
    }
}
