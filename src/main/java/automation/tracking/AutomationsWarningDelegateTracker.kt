package automation.tracking

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.charger4.FenleVel

/** Tracks the automations warning's actions on the charger control screen: resuming auto mode and stopping. */
class AutomationsWarningDelegateTracker(private val analytics: Analytics) {

    /** Why a resume or a stop failed. */
    sealed class ErrorType(val reason: String?) {
        /** The charger or the cloud answered with an error. */
        class Response2(message: String?) : ErrorType(message)
    }

    fun trackResumeAuto(status: FenleVel) {
        analytics.track(ActionTrace(ChargerString("resume_automations"), mapOf("status" to status.toString())))
    }

    fun trackResumeFailed(errorType: ErrorType, status: FenleVel) {
        analytics.track(ErrorTrace(CyraTra("resume_automations_failed"), mapOf("reason" to errorType.reason, "status" to status.toString())))
    }

    fun trackStopFailed(errorType: ErrorType, status: FenleVel) {
        analytics.track(ErrorTrace(CyraTra("stop_automations_failed"), mapOf("reason" to errorType.reason, "status" to status.toString())))
    }
}
