/*
 * Sends analytics traces for the onboarding: one screen view and two labelled events, for closing
 * and for finishing. Each is built from a fixed name in the companion object.
 */
package com.privorio.features.quasar2_onboarding.pru.presentation

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class PowerRecoveryUnitOnboardingTracker(private val analytics: Analytics) {
    fun trackClosed() = analytics.track(Trace.EventTrace(CLOSED_EVENT))
    fun trackFinished() =
        analytics.track(Trace.EventTrace(FINISHED_EVENT))
    fun trackScreenView() = analytics.track(Trace.ScreenTrace(SCREEN))

    private companion object {
        // The screen view uses a Screen value, while both event traces carry ChargerLabel values.
        val SCREEN = Screen("power_recovery_unit_onboarding")
        val CLOSED_EVENT = ChargerLabel("power_recovery_unit_onboarding_closed")
        val FINISHED_EVENT = ChargerLabel("power_recovery_unit_onboarding_finished")
    }
}
