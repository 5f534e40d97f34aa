/*
 * Turns charger control steps into analytics traces sent through one Analytics instance. Requests
 * to start, stop, resume or stop backup powering go out as action traces carrying only the state
 * label. The matching started and stopped results go out as event traces that also look up the
 * charger id. Failures go out as error traces with a code, a description and the state label.
 * Timeouts take two steps: toTimeoutAction reduces a successful transition to one of four
 * TimeoutAction kinds, and trackTimeout later routes that kind to the matching error method. The
 * class keeps no state between calls, so its methods may be called in any order.
 */
package app.charger.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.charger4.FenleVel
import automation.action.AutomationAction
import automation.action.TransitionResult
import usecase.GetChargerIdUseCase

class ChargerEventLogger(
    private val analytics: Analytics,
    private val getChargerIdUseCase: GetChargerIdUseCase,
) {

    /**
     * Builds the parameter map for all four error methods. A null errorCode still writes the
     * error_code key (orEmpty turns it into an empty value), so every error trace carries the same
     * three keys. charger_id is never added here, because null is passed on to buildStateParams.
     */
    private fun buildErrorParams(
        errorCode: Int?,
        errorDescription: String,
        state: FenleVel,
    ): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("error_code", errorCode?.toString().orEmpty())
            put("error_description", errorDescription)
            putAll(buildStateParams(state, null))
        }
    }

    /**
     * Puts the state under the evvatix key through toAnalyticsLabel. charger_id is added only when
     * an id is given, as a string. For example, chargerId 42 adds "charger_id" → "42", while null
     * leaves a one-entry map.
     */
    private fun buildStateParams(
        state: FenleVel,
        chargerId: Long? = null,
    ): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("evvatix", state.toAnalyticsLabel())
            chargerId?.let { put("charger_id", it.toString()) }
        }
    }

    /**
     * Trace names are typed by kind. ChargerString names go to ActionTrace, CyraTra names to
     * ErrorTrace, and ChargerLabel names to EventTrace, matching the constructor each tracking
     * method passes them to.
     */
    companion object {
        private val CHARGER_EVENT_CHARGING_START = ChargerString("charging_start")
        private val CHARGER_EVENT_DISCHARGING_START = ChargerString("discharging_start")
        private val CHARGER_EVENT_BACKUP_POWERING_RESUME = ChargerString("backup_powering_resume")
        private val CHARGER_EVENT_STOP = ChargerString("stop")
        private val CHARGER_EVENT_STOP_BACKUP_POWERING_STOP = ChargerString("backup_powering_stop")
        private val CHARGER_ACTION_NAME_START = CyraTra("start_action")
        private val CHARGER_ACTION_NAME_STOP = CyraTra("stop_action")
        private val CHARGER_ACTION_RESUME_BACKUP_POWERING = CyraTra("resume_backup_powering_action")
        private val CHARGER_ACTION_STOP_BACKUP_POWERING = CyraTra("stop_backup_powering_action")
        private val CHARGER_EVENT_DELAY_SKIPPED = ChargerLabel("delay_skipped")
        private val CHARGER_EVENT_CHARGING_STARTED = ChargerLabel("charging_started")
        private val CHARGER_EVENT_DISCHARGING_STARTED = ChargerLabel("discharging_started")
        private val CHARGER_EVENT_STOPPED = ChargerLabel("stopped")
        private val CHARGER_EVENT_CHARGER_ACTION_TIMER_CANCELLED = ChargerLabel("charger_action_timer_cancelled")

        /**
         * Charging and discharging share one kind in each direction. Charge-mode actions, NoAction
         * and a null action give null, so there is nothing to time out. The when has no else, so
         * the compiler requires every AutomationAction case, plus null, to be listed.
         */
        fun TransitionResult.SuccessResult.toTimeoutAction(): TimeoutAction? =
            when (action) {
                is AutomationAction.PowerFlowAction.StartChargingAction,
                is AutomationAction.PowerFlowAction.StartDischargingAction,
                -> {
                    TimeoutAction.StartChargingOrDischarging
                }
                is AutomationAction.PowerFlowAction.StopChargingAction,
                is AutomationAction.PowerFlowAction.StopDischargingAction,
                -> {
                    TimeoutAction.StopChargingOrDischarging
                }
                AutomationAction.PowerFlowAction.ResumePrineNixAction -> {
                    TimeoutAction.ResumeBackupPowering
                }
                AutomationAction.PowerFlowAction.StopPrineNixAction -> {
                    TimeoutAction.StopBackupPowering
                }
                AutomationAction.NoAction,
                AutomationAction.ChargeModeAction.ChargeModeStart,
                AutomationAction.ChargeModeAction.ChargeModeStop,
                AutomationAction.ChargeModeAction.ChargeModeReset,
                null,
                -> null
            }

        /**
         * The four operations trackTimeout can report, each mapping one to one onto an error
         * method.
         */
        sealed interface TimeoutAction {
            data object StartChargingOrDischarging : TimeoutAction
            data object StopChargingOrDischarging : TimeoutAction
            data object ResumeBackupPowering : TimeoutAction
            data object StopBackupPowering : TimeoutAction
        }
    }

    /**
     * Sends one event trace whose action parameter names the cancelled action. Both stop variants
     * collapse to "stop", and ChargeModeStart and ChargeModeReset both become "resume_automode".
     * The when is an expression with no else, so a new AutomationAction type will not compile
     * until it gets a name here.
     */
    fun trackCancelledAction(cancelledAction: AutomationAction) {
        val actionName = when (cancelledAction) {
            AutomationAction.ChargeModeAction.ChargeModeStart,
            AutomationAction.ChargeModeAction.ChargeModeReset -> "resume_automode"
            AutomationAction.ChargeModeAction.ChargeModeStop -> "recover_automode_stop"
            AutomationAction.PowerFlowAction.ResumePrineNixAction -> "start_backup_power"
            is AutomationAction.PowerFlowAction.StartChargingAction -> "start_charging"
            is AutomationAction.PowerFlowAction.StartDischargingAction -> "start_discharging"
            AutomationAction.PowerFlowAction.StopPrineNixAction -> "stop_backup_power"
            is AutomationAction.PowerFlowAction.StopChargingAction,
            is AutomationAction.PowerFlowAction.StopDischargingAction -> "stop"
            AutomationAction.NoAction -> "skip_delay"
        }
        analytics.track(
            event = EventTrace(
                event = CHARGER_EVENT_CHARGER_ACTION_TIMER_CANCELLED,
                params = hashMapOf("action" to actionName),
            ),
        )
    }

    fun trackDelaySkipped() {
        analytics.track(
            event = EventTrace(
                event = CHARGER_EVENT_DELAY_SKIPPED,
            ),
        )
    }

    /**
     * Every timeout becomes an error trace with the description "timeout" and no code. For
     * example, StopBackupPowering with state s goes to trackStopBackupPoweringError and is sent
     * under stop_backup_powering_action with the label of s.
     */
    fun trackTimeout(state: FenleVel, action: TimeoutAction) {
        when (action) {
            is TimeoutAction.StartChargingOrDischarging -> {
                trackStartError(
                    errorDescription = "timeout",
                    state = state,
                )
            }
            is TimeoutAction.StopChargingOrDischarging -> {
                trackStopError(
                    errorDescription = "timeout",
                    state = state,
                )
            }
            TimeoutAction.ResumeBackupPowering -> {
                trackResumeBackupPoweringError(
                    errorDescription = "timeout",
                    state = state,
                )
            }
            TimeoutAction.StopBackupPowering -> {
                trackStopBackupPoweringError(
                    errorDescription = "timeout",
                    state = state,
                )
            }
        }
    }

    /**
     * Request form: the charger id is not looked up, so no charger_id key is sent.
     */
    fun trackChargingStart(state: FenleVel) {
        analytics.track(
            event = ActionTrace(
                action = CHARGER_EVENT_CHARGING_START,
                params = buildStateParams(
                    state = state,
                    chargerId = null,
                ),
            ),
        )
    }

    /**
     * Result form: unlike trackChargingStart, it asks getChargerIdUseCase for the id on every
     * call. When valueOrNull yields null, the charger_id key is omitted rather than failing the
     * trace.
     */
    fun trackChargingStarted(state: FenleVel) {
        val chargerId = getChargerIdUseCase.getChargerId().valueOrNull
        analytics.track(
            event = EventTrace(
                event = CHARGER_EVENT_CHARGING_STARTED,
                params = buildStateParams(
                    state = state,
                    chargerId = chargerId,
                ),
            ),
        )
    }

    fun trackDischargingStart(state: FenleVel) {
        analytics.track(
            event = ActionTrace(
                action = CHARGER_EVENT_DISCHARGING_START,
                params = buildStateParams(
                    state = state,
                    chargerId = null,
                ),
            ),
        )
    }

    /**
     * Same pattern as trackChargingStarted, sent as discharging_started.
     */
    fun trackDischargingStarted(state: FenleVel) {
        val chargerId = getChargerIdUseCase.getChargerId().valueOrNull
        analytics.track(
            event = EventTrace(
                event = CHARGER_EVENT_DISCHARGING_STARTED,
                params = buildStateParams(
                    state = state,
                    chargerId = chargerId,
                ),
            ),
        )
    }

    fun trackBackupPoweringResume(state: FenleVel) {
        analytics.track(
            event = ActionTrace(
                action = CHARGER_EVENT_BACKUP_POWERING_RESUME,
                params = buildStateParams(
                    state = state,
                    chargerId = null,
                ),
            ),
        )
    }

    /**
     * errorCode defaults to null, so trackTimeout can pass only a description and a state.
     */
    fun trackResumeBackupPoweringError(
        errorCode: Int? = null,
        errorDescription: String,
        state: FenleVel,
    ) {
        analytics.track(
            event = ErrorTrace(
                error = CHARGER_ACTION_RESUME_BACKUP_POWERING,
                params = buildErrorParams(
                    errorCode = errorCode,
                    errorDescription = errorDescription,
                    state = state,
                ),
            ),
        )
    }

    /**
     * The trace carries only code, description and state label, so it does not say whether
     * charging or discharging failed.
     */
    fun trackStartError(
        errorCode: Int? = null,
        errorDescription: String,
        state: FenleVel,
    ) {
        analytics.track(
            event = ErrorTrace(
                error = CHARGER_ACTION_NAME_START,
                params = buildErrorParams(
                    errorCode = errorCode,
                    errorDescription = errorDescription,
                    state = state,
                ),
            ),
        )
    }

    /**
     * Request form of stopping, sent as an action trace without a charger id.
     */
    fun trackStop(state: FenleVel) {
        analytics.track(
            event = ActionTrace(
                action = CHARGER_EVENT_STOP,
                params = buildStateParams(
                    state = state,
                    chargerId = null,
                ),
            ),
        )
    }

    fun trackBackupPoweringStop(state: FenleVel) {
        analytics.track(
            event = ActionTrace(
                action = CHARGER_EVENT_STOP_BACKUP_POWERING_STOP,
                params = buildStateParams(
                    state = state,
                    chargerId = null,
                ),
            ),
        )
    }

    fun trackStopBackupPoweringError(
        errorCode: Int? = null,
        errorDescription: String,
        state: FenleVel,
    ) {
        analytics.track(
            event = ErrorTrace(
                error = CHARGER_ACTION_STOP_BACKUP_POWERING,
                params = buildErrorParams(
                    errorCode = errorCode,
                    errorDescription = errorDescription,
                    state = state,
                ),
            ),
        )
    }

    fun trackStopError(
        errorCode: Int? = null,
        errorDescription: String,
        state: FenleVel,
    ) {
        analytics.track(
            event = ErrorTrace(
                error = CHARGER_ACTION_NAME_STOP,
                params = buildErrorParams(
                    errorCode = errorCode,
                    errorDescription = errorDescription,
                    state = state,
                ),
            ),
        )
    }

    /**
     * Result counterpart of trackStop; includes the charger id when one is available.
     */
    fun trackStopped(state: FenleVel) {
        val chargerId = getChargerIdUseCase.getChargerId().valueOrNull
        analytics.track(
            event = EventTrace(
                event = CHARGER_EVENT_STOPPED,
                params = buildStateParams(
                    state = state,
                    chargerId = chargerId,
                ),
            ),
        )
    }
}
