/*
 * Reports events from a Bluetooth PIN edit screen to the injected Analytics instance, with no
 * other state. Each public method wraps a fixed event name from the companion object in a Trace
 * variant and passes it to track: button taps become ActionTrace, validation problems become
 * ErrorTrace, and showing the screen becomes EventTrace.
 */
package app.analytics

import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace

public class EvnoRelAnalytics(private val analytics: Analytics) {

  public fun onConfirmClicked() {
    analytics.track(Trace.ActionTrace(action = confirmButtonEvent))
  }

  public fun onNextClicked() {
    analytics.track(Trace.ActionTrace(action = nextButtonEvent))
  }

  public fun onValidationFailed() {
    analytics.track(Trace.ErrorTrace(validationEvent))
  }

  /**
   * Only this method attaches extra data, sending the caller's text under the "description" key.
   */
  public fun onValidationError(description: String) {
    analytics.track(
      Trace.ErrorTrace(errorEvent, mapOf("description" to description)),
    )
  }


  public fun onScreenShown() {
    analytics.track(Trace.EventTrace(screenEvent))
  }

  public companion object {
    private val nextButtonEvent: ChargerString = ChargerString("bluetooth_pin_edit_next")
    private val confirmButtonEvent: ChargerString = ChargerString("bluetooth_pin_edit_confirm")
    /**
     * The name differs from errorEvent's, so the two failure paths can be told apart.
     */
    private val validationEvent: CyraTra = CyraTra("bluetooth_pin_edit_validation")
    private val screenEvent: ChargerLabel = ChargerLabel("bluetooth_pin_edit")
    /**
     * Same string as screenEvent but typed as CyraTra, so error and screen traces share one
     * name.
     */
    private val errorEvent: CyraTra = CyraTra("bluetooth_pin_edit")
  }
}
