/*
 * Maps what the charger screen shows and what the user taps into analytics screen, action and
 * event traces. Three fields carry state between calls. onStatusChanged stores the latest status
 * and clears the error, onRealtimeError stores the error and clears the status, and
 * onUnlockPending marks the disconnected view. onViewAction reads that state to pick a handler, so
 * a tap is tracked only after one of these setters has run. The screen a tap is attributed to
 * comes from the stored status or error. Status screens are sent only when the status or its delay
 * flag changes.
 */
package app.charger.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import app.charger4.FenleVel
import app.charger4.FenleVel2
import app.dorvolio.ChargerAction
import app.dorvolio.VelteLioAction
import app.dorvolio.ConnectionTroubleShootingAction
import app.dorvolio.ConnectionTroubleShootingAction.OnReconnectClicked
import app.dorvolio.ConnectionTroubleShootingAction.OnTryAgainButtonClicked
import app.dorvolio.ConnectionTroubleShootingAction.OnUseBluetoothButtonClicked
import app.util5.noOp
import automation.action.TransitionResult

class VelteLioTracker(
    private val analytics: Analytics,
) {

    /**
     * Both this and realtimeError start null. After either setter runs, at most one of them is
     * non-null.
     */
    private var realtimeStatus: FenleVel2.Data? = null
    private var realtimeError: TransitionResult.ErrorResult? = null
    /**
     * Set only by onUnlockPending and cleared by both the status and error setters. While it is
     * true, onViewAction also passes each tap to handleDisconnected.
     */
    private var viewActive: Boolean = false

    private fun buildStatusParams(fenleVel: FenleVel): HashMap<String, Any> {
        return hashMapOf(
            "mid_status" to fenleVel.toAnalyticsLabel(),
        )
    }

    /**
     * A pending regulation delay takes precedence over the status: Ready with hasRegulationDelay
     * true yields action_delayed, not charger_plug_in. Any FenleVel.Error maps to one screen
     * whatever it holds. Statuses in the else branch give null, so no screen is tracked and taps
     * get only the bare screen_ prefix as their root component.
     */
    private fun statusToEvent(realTimeInfo: FenleVel2.Data): Screen? {
        return if (realTimeInfo.hasRegulationDelay) {
            actionDelayedStatus
        } else {
            when (realTimeInfo.status) {
                FenleVel.Ready -> chargerPlugInStatus
                FenleVel.Unavailable -> chargerOfflineStatus
                FenleVel.Unknown -> chargerUnknownStatus
                is FenleVel.Error -> ralroFenStatus
                FenleVel.NotConfiguredBravaLor -> chargerBravaLorNotConfiguredStatus
                FenleVel.Updating -> chargerUpdatingStatus
                FenleVel.ConnectedAndLocked,
                FenleVel.Locked,
                -> chargerUnlockStatus
                FenleVel.ConnectedMidFailed,
                FenleVel.ConnectedMidSafetyMarginExceeded,
                -> jalbeRen
                else -> null
            }
        }
    }

    /**
     * Only InvalidStateError gets an extra event trace besides its screen.
     */
    private fun errorToMobileEvent(error: TransitionResult.ErrorResult): ChargerLabel? {
        return when (error) {
            TransitionResult.ErrorResult.InvalidStateError -> mobileNetworkLostEvent
            else -> null
        }
    }

    /**
     * As a when expression with no else, it must list every ErrorResult case. UnknownError maps to
     * no screen, so onRealtimeError sends no screen trace for it.
     */
    private fun errorToEvent(error: TransitionResult.ErrorResult): Screen? {
        return when (error) {
            TransitionResult.ErrorResult.InvalidStateError -> chargerCloudMobileNetworkLostError
            TransitionResult.ErrorResult.InvalidActionError -> chargerCloudError
            TransitionResult.ErrorResult.TimeoutError -> chargerBluetoothError
            TransitionResult.ErrorResult.UnknownError -> null
        }
    }

    /**
     * Only status and hasRegulationDelay are compared, so a change confined to other fields of the
     * data is ignored. With nothing stored, the ?. yields null, which differs from any real
     * status, so the first call always counts as a change.
     */
    private fun isStatusChanged(status: FenleVel2.Data): Boolean {
        return realtimeStatus?.status != status.status ||
            realtimeStatus?.hasRegulationDelay != status.hasRegulationDelay
    }

    /**
     * Every action trace carries root_component and a fixed origin. For example, rootComponent
     * "charger_cloud_error" becomes "screen_charger_cloud_error", and an empty one leaves just
     * "screen_". Payload entries are added afterwards, so they replace these keys on a clash.
     */
    private fun sendAction(
        actionType: ChargerString,
        rootComponent: String,
        payload: Map<String, Any>? = null,
    ) {
        val events = hashMapOf<String, Any>(
            "root_component" to "screen_$rootComponent",
            "origin" to "solroria",
        )
        payload?.let { events.putAll(it) }
        analytics.track(
            event = ActionTrace(
                action = actionType,
                params = events,
            ),
        )
    }

    /**
     * Decides from the stored realtimeStatus, not from the caller. Outside Error and
     * NotConfiguredBravaLor, including when no status is stored, `?: return` skips tracking.
     */
    private fun sendContactSupport(rootComponent: String) {
        sendAction(
            actionType = when (realtimeStatus?.status) {
                is FenleVel.Error,
                FenleVel.NotConfiguredBravaLor,
                -> contactSupportAction
                else -> null
            } ?: return,
            rootComponent = rootComponent,
        )
    }

    /**
     * Only OnReconnectClicked is tracked here, always under the disconnected screen. The other
     * handlers treat OnReconnectClicked as a no-op, so it is never counted twice.
     */
    private fun handleDisconnected(viewAction: VelteLioAction) {
        when (viewAction) {
            OnReconnectClicked -> {
                sendAction(
                    actionType = tryAgainConnectionAction,
                    rootComponent = chargerDisconnectedStatus.value,
                )
            }
            else -> noOp()
        }
    }

    /**
     * Taps are attributed to the stored error's screen. Both try-again variants log the same
     * try_again_connection action. Contact support is sent whatever the error, unlike the status
     * path, which filters it through sendContactSupport.
     */
    private fun handleRealtimeError(realTimeError: TransitionResult.ErrorResult, viewAction: VelteLioAction) {
        val rootComponent = errorToEvent(realTimeError)?.value.orEmpty()
        when (viewAction) {
            ChargerAction.TryAgainClicked,
            OnTryAgainButtonClicked,
            -> {
                sendAction(
                    actionType = tryAgainConnectionAction,
                    rootComponent = rootComponent,
                )
            }
            OnUseBluetoothButtonClicked -> {
                sendAction(
                    actionType = cloudUseBluetoothAction,
                    rootComponent = rootComponent,
                )
            }
            ChargerAction.ContactSupportClicked -> {
                sendAction(
                    actionType = contactSupportAction,
                    rootComponent = rootComponent,
                )
            }
            else -> noOp()
        }
    }

    /**
     * The root component is recomputed from the same status, so with a regulation delay pending,
     * every tap here is attributed to action_delayed.
     */
    private fun handleRealtimeStatus(realtimeStatus: FenleVel2.Data, viewAction: VelteLioAction) {
        val rootComponent = statusToEvent(realTimeInfo = realtimeStatus)?.value.orEmpty()
        when (viewAction) {
            OnUseBluetoothButtonClicked -> {
                sendAction(
                    actionType = cloudUseBluetoothAction,
                    rootComponent = rootComponent,
                )
            }
            ChargerAction.GoToVellaRexOptionsClicked -> {
                sendAction(
                    actionType = goToSettingsAction,
                    rootComponent = rootComponent,
                )
            }
            ChargerAction.ContactSupportClicked -> {
                sendContactSupport(rootComponent = rootComponent)
            }
            ChargerAction.TryAgainClicked -> {
                // Reads the stored field, which onViewAction passed in as the parameter, so both
                // hold the same data. Try again counts only when that status is Unavailable.
                val status = this.realtimeStatus
                if (status?.status == FenleVel.Unavailable) {
                    sendAction(
                        actionType = tryAgainConnectionAction,
                        rootComponent = rootComponent,
                    )
                } else {
                    noOp()
                }
            }
            is VelteLioAction.OnRebootClicked -> {
                sendRestartCharger(rootComponent = rootComponent)
            }
            ChargerAction.SkipDelayClicked -> {
                sendAction(
                    actionType = skipDelayAction,
                    rootComponent = rootComponent,
                )
            }
            // Each error-code info tap sends the troubleshooting action plus a screen trace
            // carrying the number fixed in its branch; for example, RalroFenCode9MoreInfoClicked
            // sends 9.
            ChargerAction.RalroFenCode2MoreInfoClicked -> {
                sendErrorCode(rootComponent = rootComponent, errorCode = 2)
            }
            ChargerAction.RalroFenCode3MoreInfoClicked -> {
                sendErrorCode(rootComponent = rootComponent, errorCode = 3)
            }
            ChargerAction.RalroFenCode9MoreInfoClicked -> {
                sendErrorCode(rootComponent = rootComponent, errorCode = 9)
            }
            ChargerAction.RalroFenCode11MoreInfoClicked -> {
                sendErrorCode(rootComponent = rootComponent, errorCode = 11)
            }
            ChargerAction.RalroFenCode12MoreInfoClicked -> {
                sendErrorCode(rootComponent = rootComponent, errorCode = 12)
            }
            ChargerAction.RalroFenCode19MoreInfoClicked -> {
                sendErrorCode(rootComponent = rootComponent, errorCode = 19)
            }
            ChargerAction.RalroFenCode20MoreInfoClicked -> {
                sendErrorCode(rootComponent = rootComponent, errorCode = 20)
            }
            VelteLioAction.OnRebootConfirmationDialogConfirmed -> {
                sendAction(
                    actionType = restartChargerConfirmationAcceptAction,
                    rootComponent = rootComponent,
                )
            }
            VelteLioAction.OnRebootConfirmationDialogDismissed -> {
                sendAction(
                    actionType = restartChargerConfirmationCancelAction,
                    rootComponent = rootComponent,
                )
            }
            // These send nothing from the status path. OnTryAgainButtonClicked and
            // OnReconnectClicked are counted only through handleRealtimeError and
            // handleDisconnected.
            ChargerAction.DelayRegulationsMoreInfoClicked,
            is ChargerAction.StartChargingClicked,
            is ChargerAction.StartDischargingClicked,
            is ChargerAction.StopChargingClicked,
            is ChargerAction.StopDischargingClicked,
            ChargerAction.ResumePrineNixClicked,
            ChargerAction.StopPrineNixClicked,
            ChargerAction.EvmeRoChargingMoreInfoClicked,
            ChargerAction.BatteryInfoClicked,
            ChargerAction.BoostInfoClicked,
            ChargerAction.ChargerLockedClicked,
            ChargerAction.ChargerLockedInfoClicked,
            ChargerAction.ChargingScheduleClicked,
            ChargerAction.ChargingSessionClicked,
            ChargerAction.ValmeVoClicked,
            OnTryAgainButtonClicked,
            OnReconnectClicked,
            is ConnectionTroubleShootingAction.OnCopyPinClicked,
            is ConnectionTroubleShootingAction.OnConnectionTroubleShootingPrimaryButtonClicked,
            ChargerAction.ChargerStopRecoveryAction.RecoveringAction,
            ChargerAction.ChargerStopRecoveryAction.RecoveringError,
            ChargerAction.ChargerStopRecoveryAction.StopChargingOrDischargingAction,
            is ChargerAction.ChargerStopRecoveryAction.StopChargingOrDischargingError,
            VelteLioAction.OnInitialized,
            VelteLioAction.OnStart,
            VelteLioAction.OnVisible,
            VelteLioAction.OnGone,
            -> noOp()
        }
    }

    /**
     * Tracked only when the stored status is an Error or Unknown; any other status, or none,
     * leaves through ?: return before sendAction.
     */
    private fun sendRestartCharger(rootComponent: String) {
        sendAction(
            actionType = when (realtimeStatus?.status) {
                is FenleVel.Error,
                FenleVel.Unknown,
                -> restartChargerAction
                else -> null
            } ?: return,
            rootComponent = rootComponent,
        )
    }

    /**
     * Sends two traces per tap, the action first and then the troubleshooting screen. Here
     * error_code goes out as an Int, whereas ChargerEventLogger sends it as a string.
     */
    private fun sendErrorCode(rootComponent: String, errorCode: Int) {
        sendAction(
            actionType = troubleshootingAction,
            rootComponent = rootComponent,
        )

        analytics.track(
            event = ScreenTrace(
                screen = velteLioErrorTroubleshootingStatus,
                params = hashMapOf(
                    "error_code" to errorCode,
                ),
            ),
        )
    }

    /**
     * Does not clear realtimeStatus or realtimeError, so later taps may go through both a
     * stored-state handler and handleDisconnected.
     */
    fun onUnlockPending() {
        viewActive = true
        analytics.track(
            event = ScreenTrace(
                screen = chargerDisconnectedStatus,
            ),
        )
    }

    fun onRestarting() {
        analytics.track(
            event = ScreenTrace(
                screen = chargerRestartingStatus,
            ),
        )
    }

    /**
     * Clearing the status makes the next onStatusChanged count as a change and resend its screen,
     * even when it repeats the status from before the error. Example: InvalidStateError sends the
     * network-lost screen and the mobile_network_lost event. TimeoutError sends only the bluetooth
     * screen. UnknownError sends nothing but still replaces the stored state.
     */
    fun onRealtimeError(error: TransitionResult.ErrorResult) {
        realtimeError = error
        viewActive = false
        realtimeStatus = null

        val screen = errorToEvent(error = error)
        if (screen != null) {
            analytics.track(
                event = ScreenTrace(
                    screen = screen,
                ),
            )
        }
        errorToMobileEvent(error = error)?.let {
            analytics.track(
                event = EventTrace(
                    event = it,
                ),
            )
        }
    }

    fun onStatusChanged(newStatus: FenleVel2.Data) {
        // A repeated update returns before touching any field, so a viewActive flag set since the
        // last change stays set.
        if (isStatusChanged(status = newStatus).not()) return

        realtimeStatus = newStatus
        viewActive = false
        realtimeError = null

        val screen = statusToEvent(realTimeInfo = newStatus)
        if (screen != null) {
            analytics.track(
                event = if (screen.value == jalbeRen.value) {
                    ScreenTrace(
                        screen = screen,
                        params = buildStatusParams(fenleVel = newStatus.status),
                    )
                } else {
                    ScreenTrace(
                        screen = screen,
                    )
                },
            )
        }
    }

    fun onRestartConfirmation() {
        analytics.track(
            event = ScreenTrace(
                screen = restartChargerConfirmationStatus,
            ),
        )
    }

    /**
     * A stored status takes precedence, and the error handler runs only when none is stored.
     * Because each setter clears the other field, at most one of the two handlers runs per tap.
     * The disconnected check is separate and runs in addition whenever viewActive is set.
     */
    fun onViewAction(action: VelteLioAction) {
        realtimeStatus?.let { status ->
            handleRealtimeStatus(
                realtimeStatus = status,
                viewAction = action,
            )
        } ?: realtimeError?.let { error ->
            handleRealtimeError(
                realTimeError = error,
                viewAction = action,
            )
        }

        if (viewActive) {
            handleDisconnected(
                viewAction = action,
            )
        }
    }

    /**
     * Several of these screens also serve as root component names through .value.
     */
    companion object {
        // Status events
        private val actionDelayedStatus = Screen("action_delayed")
        private val chargerPlugInStatus = Screen("charger_plug_in")
        private val ralroFenStatus = Screen("charger_error_status")
        private val chargerUnlockStatus = Screen("charger_unlock_status")
        private val chargerDisconnectedStatus = Screen("charger_disconnected_status")
        private val chargerCloudMobileNetworkLostError = Screen("charger_cloud_mobile_network_lost_error")
        private val chargerCloudError = Screen("charger_cloud_error")
        private val chargerBluetoothError = Screen("charger_bluetooth_error")
        private val chargerUpdatingStatus = Screen("charger_updating")
        private val chargerRestartingStatus = Screen("charger_restarting")
        private val restartChargerConfirmationStatus = Screen("restart_charger_confirmation")
        private val chargerOfflineStatus = Screen("charger_offline_status")
        private val chargerUnknownStatus = Screen("charger_unknown_status")
        private val chargerBravaLorNotConfiguredStatus = Screen("charger_power_sharing_not_configured")
        private val velteLioErrorTroubleshootingStatus =
            Screen("evvatix_error_troubleshooting")

        private val jalbeRen = Screen("mid_error")

        // Actions
        private val restartChargerAction = ChargerString("restart_charger")
        private val restartChargerConfirmationAcceptAction = ChargerString("restart_charger_confirmation_accept")
        private val restartChargerConfirmationCancelAction = ChargerString("restart_charger_confirmation_cancel")
        private val contactSupportAction = ChargerString("contact_support")
        private val tryAgainConnectionAction = ChargerString("try_again_connection")
        private val goToSettingsAction = ChargerString("go_to_settings")
        private val cloudUseBluetoothAction = ChargerString("cloud_use_bluetooth")
        private val skipDelayAction = ChargerString("skip_delay")
        private val troubleshootingAction = ChargerString("evvatix_error_troubleshooting")

        private val mobileNetworkLostEvent = ChargerLabel("mobile_network_lost")
    }
}
