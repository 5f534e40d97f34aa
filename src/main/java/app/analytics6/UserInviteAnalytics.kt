package app.analytics6

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace

/**
 * Analytics events related to a user invite.
 */
class UserInviteAnalytics(val analytics: Analytics) {
  /**
   * Analytics events.
   */
  companion object Events {

    /**
     * TrackActivationStartEvent is a simple event to trace the start of the activation process
     * in this case after entering the activation form page.
     */
    private object ActivationStartEvent : ChargerLabel("activation_user_start")

    /**
     * TrackActivationSuccessEvent is a simple event to trace the success activation.
     */
    private object ActivationSuccessEvent : ChargerLabel("activation_user_success")

    /**
     * TrackActivationParamsEvent is a simple event to trace the error of the activation.
     */
    private object ActivationParamsEvent : CyraTra("activation_user")

    /**
     * TrackActivationEvent is a simple event to trace successful user confirmation.
     */
    private object ActivationEvent : ChargerLabel("activation_user")

    /**
     * InviteErrorEvent is an error event to trace the deep-link invite params.
     */
    private object InviteErrorEvent : CyraTra("invite-user")

    /**
     * InviteAcceptedEvent is a custom event to trace the deep-link invite params.
     */
    object InviteAcceptedEvent : ChargerLabel("invite-user")

    /**
     * A plain label instance, separate from the "invite-user" label that trackInviteResult sends.
     */
    private val INVITE_ACCEPTED_SUCCESS_EVENT = ChargerLabel("user_invite_accepted_success")
  }

  /**
   * TrackError is a custom event to trace the error of the activation/invitation.
   *
   * @param errorDescription Error description.
   *
   * @see [UserInviteAnalytics.trackActivation]
   * @see [UserInviteAnalytics.trackError]
   */
  fun trackError(errorDescription:String) {
    // Uses the same "activation_user" string as trackActivation, but as an ErrorTrace with a
    // CyraTra instead of an EventTrace.
    analytics.track(Trace.ErrorTrace(
      error = Events.ActivationParamsEvent,
      params = mapOf("description" to errorDescription)
    ))
  }

  /**
   * TrackActivationStart is a simple event to trace the start of the activation process
   * in this case after entering the activation form page.
   *
   */
  fun trackActivationStart() {
    // No properties are attached; the label alone marks this step.
    analytics.track(Trace.EventTrace(
      event = Events.ActivationStartEvent
    ))
  }

  /**
   * TrackActivationSuccess is a simple event to trace the success activation.
   *
   */
  fun trackActivationSuccess() {
    analytics.track(Trace.EventTrace(
      event = Events.ActivationSuccessEvent
    ))
  }

    /**
     * TrackActivation is a simple event to trace successful user confirmation.
     *
     * @see [UserInviteAnalytics.trackActivation]
     */
    fun trackActivation() {
        analytics.track(Trace.EventTrace(
      event = Events.ActivationEvent
    ))
  }

    /**
     * TrackInviteResult is a custom event to trace the deep-link invite params
     */
    fun trackInviteResult(fromPayloadError: Boolean = false) {
        // The flag goes out as the string "true" or "false"; omitting the argument sends "false".
        analytics.track(Trace.EventTrace(
            event = Events.InviteAcceptedEvent,
            params = mapOf("from_payload_error" to fromPayloadError.toString())
        ))
    }

    /**
     * TrackInviteErrorCode is an error event to trace the deep-link invite params
     */
    fun trackInviteErrorCode(errorCode: Int) {
        // Shares the "invite-user" string with trackInviteResult but is sent as an ErrorTrace; a
        // code of 3 is sent as "3".
        analytics.track(Trace.ErrorTrace(
            error = Events.InviteErrorEvent,
            params = mapOf("error_code" to errorCode.toString())
        ))
    }

  /**
   * Generate an analytics event for an accepted invite.
   */
    fun trackInviteAccepted() {
        // Sends the "user_invite_accepted_success" label with no properties, unlike
        // trackInviteResult.
        analytics.track(Trace.EventTrace(
      event = INVITE_ACCEPTED_SUCCESS_EVENT
    ))
  }
}
