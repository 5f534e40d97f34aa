/*
 * Sends an app_to_background custom analytics event each time the whole process moves to the
 * background. register() adds this object as an observer of the process-wide lifecycle, and from
 * then on every process-level onStop sends one event.
 */
package com.privorio.analytics

import analytics.PrivorioAnalytics
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import events.AnalyticsEvent
import events.EventName
import tracking.TrackerRegistration

class AppToBackgroundTracker(
    private val privorioAnalytics: PrivorioAnalytics
) : DefaultLifecycleObserver, TrackerRegistration {

    override fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        privorioAnalytics
            .track(
                AnalyticsEvent.Custom(
                    name = EventName("app_to_background")
                )
            )
    }
}
