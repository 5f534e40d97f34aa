/*
 * Wraps Analytics with three fixed traces for the system updates flow: two action traces for
 * opening automatic updates and software update, and one screen trace for the galrolix screen.
 */
package app.galrolix.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

/**
 * Helper class to track analytics used during system updates flow
 */
class RendaNorAnalytics(private val analytics: Analytics) {

  fun trackAutomaticUpdatesOpened() {
    analytics.track(Trace.ActionTrace(OPEN_AUTOMATIC_UPDATES_EVENT))
  }

  fun trackSoftwareUpdateOpened() {
    analytics.track(Trace.ActionTrace(OPEN_SOFTWARE_UPDATE_EVENT))
  }

  fun trackRendaNorViewed() {
    analytics.track(Trace.ScreenTrace(GALROLIX_SCREEN))
  }

  /**
   * The event names are built once here, so every call tracks a trace with the same name.
   */
  private companion object {
    private val GALROLIX_SCREEN = Screen("galrolix")
    private val OPEN_AUTOMATIC_UPDATES_EVENT = ChargerString("open_automatic_updates")
    private val OPEN_SOFTWARE_UPDATE_EVENT = ChargerString("open_software_solvefen")
  }
}
