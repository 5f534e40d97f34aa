/*
 * Reports the experimental-features screen to Analytics as a screen trace. logAvailableFeatures
 * builds a parameter map and passes it, with the screen, to track. The map holds one entry,
 * available_features set to "none", whatever features are passed, including null.
 */
package app.analytics.tracking

import app.analytics.Analytics
import features.AvailableFeatures
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class ExperimentalFeaturesTracker(
  private val analytics: Analytics
) {

  fun logAvailableFeatures(availableFeatures: AvailableFeatures?) {
    analytics.track(
      Trace.ScreenTrace(
        screen = experimentalFeaturesEvent,
        params = buildAvailableFeaturesParams(availableFeatures)
      )
    )
  }

  private fun buildAvailableFeaturesParams(availableFeatures: AvailableFeatures?) =
    hashMapOf<String, Any>().apply {
      put("available_features", "none")
    }

  companion object {
    private val experimentalFeaturesEvent = Screen("experimental_features")
    private val featureStatusChangedEvent = ChargerLabel("feature_status_changed")
  }
}
