/*
 * Sends an app_to_background event trace through the given Analytics each time the whole app
 * process stops being visible. Nothing is reported until register() runs.
 */
package analytics2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Trace
import app.analytics.Analytics
import startup.LifecycleRegistrar

internal class AppLifecycleTracker(private val privorioAnalytics: Analytics) :
    DefaultLifecycleObserver, LifecycleRegistrar {

    override fun register() {
        // Observes the process-wide lifecycle, not a single activity, so onStop fires only once
        // the app's last visible activity has stopped.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        privorioAnalytics.track(Trace.EventTrace(ChargerLabel("app_to_background")))
    }
}
