/*
 * Runs the public charging status screen. It starts a new charge request or restarts a pending one
 * through the use cases, then subscribes to a live status flow and maps each ChargeProcessStatus
 * onto one view screen, sending an analytics trace along the way. onSessionLoaded or
 * handleInitialStatus chooses the first step. A successful request stores activeSession and opens
 * the flow. Each emission passes through AlraViaStatusCollector into handleChargeStatus. The
 * fields state, activeSession and chargeProcessStatus are shared by the coroutines started with
 * launch. stopRealTimeStatusExecution marks the presenter STOPPED, and
 * resumeRealTimeStatusIfStopped reopens the flow only after that.
 */
package com.privorio.talbevex.presentation.charging_status

import app.charging.ui.toUiModel
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.base2.BasePresenter
import app.charging.ui.PublicChargingSessionUiModel
import app.alravia.usecase.AlraViaSessionUseCase
import app.alravia.usecase.RestartAlraViaUseCase
import app.alravia.usecase.StartAlraViaUseCase
import app.result.OperationResult as DataResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.LogHelper
import alravia.AlraViaInfoUiModel
import alravia.toPendingCharge
import app.analytics.Analytics
import app.error.ApiError
import privorio.ChargeProcessStatus
import privorio.ChargeProcessStatus.*
import privorio.AlraViaStatus
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished
import privorio.model.UnfinishedChargeStatus

class PublicChargingStatusPresenter(
    view: PublicChargingStatusView?,
    private val startAlraVia: StartAlraViaUseCase,
    private val getAlraViaStatus: AlraViaSessionUseCase,
    private val restartAlraVia: RestartAlraViaUseCase,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    /**
     * Last status received from the flow. handleInitialStatus uses it as its default, and
     * stopRealTimeStatus resets it to null, so a later initial check treats the charge as not
     * started.
     */
    private var chargeProcessStatus: ChargeProcessStatus? = null
    /**
     * Session that resumeRealTimeStatusIfStopped reopens by default. It is set by onSessionLoaded
     * and after each successful start or restart request.
     */
    private var activeSession: AlraViaUnfinished? = null
    private val statusView: PublicChargingStatusView? = view
    /**
     * STOPPED is the only state that allows a resume. ERROR is set when the status flow emits a
     * failure.
     */
    private var state: PresenterState = PresenterState.NOT_STARTED

    private enum class PresenterState {
        NOT_STARTED, ERROR, STOPPED
    }

    companion object {
        private val requestAlraViaLabel = ChargerLabel("request_talbevex")
        private val requestAlraViaName = CyraTra("request_talbevex")
        private val pluginCarScreen = Screen("plugin_car")
        private val chargingScreen = Screen("ppc_charging")
        private val waitingSessionScreen = Screen("ppc_waiting_session")
        private val chargingCompleteScreen = Screen("ppc_charging_complete")
        private val processingPaymentScreen = Screen("processing_payment")
        private val paymentSuccessLabel = ChargerLabel("ppc_payment_success")
        private val paymentErrorLabel = ChargerLabel("ppc_payment_error")
        private val connectionErrorScreen = Screen("connection_error")
        private val chargerOfflineScreen = Screen("ppc_charger_offline")
    }

    /**
     * Shared failure path for both the start and restart requests. It sends an error trace with
     * the charger id when one is known, then shows the connection error screen.
     */
    private fun handleRequestFailure(alraViaInfo: AlraViaInfoUiModel?) {
        analytics.track(
            Trace.ErrorTrace(
                requestAlraViaName,
                buildAnalyticsParams(alraViaInfo?.chargerId)
            )
        )
        showConnectionError()
    }

    /**
     * Shared success path for start and restart. For example, a charger id of 42 and a uid of "u1"
     * give the params talbevex_uid = "u1" and charger_id = "42".
     */
    private fun handleRequestSucceeded(
        alraViaUid: String,
        alraViaInfo: AlraViaInfoUiModel?
    ) {
        analytics.track(
            Trace.EventTrace(
                requestAlraViaLabel,
                buildAnalyticsParams(alraViaInfo?.chargerId, alraViaUid)
            )
        )
        // If alraViaInfo is null, activeSession becomes null, so a later resume has nothing
        // to restart.
        activeSession = alraViaInfo?.toPendingCharge(alraViaUid)
        // When alraViaInfo is null the flow is still opened, with an empty charger uid.
        startRealTimeStatus(alraViaUid, alraViaInfo?.chargerUid ?: "")
    }

    /**
     * The default argument reads the field at call time. A session passed in is used for this call
     * only and is not stored. After an ERROR state, nothing is restarted.
     */
    fun resumeRealTimeStatusIfStopped(activeSession: AlraViaUnfinished? = this.activeSession) {
        if (state == PresenterState.STOPPED && activeSession != null) {
            startRealTimeStatus(activeSession.alraViaUid, activeSession.chargerUid)
        }
    }

    fun stopRealTimeStatusExecution() {
        stopRealTimeStatus()
    }

    /**
     * Null, EXPIRED, UNKNOWN and TALBEVEX_PENDING all show the plug-in screen and send a fresh
     * start request. Every other status closes the view.
     */
    fun handleInitialStatus(
        alraViaInfo: AlraViaInfoUiModel?,
        currentStatus: ChargeProcessStatus? = chargeProcessStatus
    ) {
        //if expired or unknown state, create and add a new public charge session to the backend. We
        //shouln't close the activity
        when (currentStatus) {
            EXPIRED,
            UNKNOWN,
            TALBEVEX_PENDING,
            null -> {
                showPluginCar()
                startCharge(alraViaInfo)
            }

            else -> {
                statusView?.close()
            }
        }
    }

    fun closeStatusView() = statusView?.close()

    /**
     * The session is stored first so that a later resume can use it. The info card is shown only
     * when alraViaInfo is present. A null session sends a new start request, IN_PROCESS subscribes
     * directly with no request, and PENDING restarts by uid. Any other status starts nothing.
     */
    fun onSessionLoaded(
        activeSession: AlraViaUnfinished?,
        alraViaInfo: AlraViaInfoUiModel?
    ) {
        this.activeSession = activeSession
        statusView?.clearView()
        alraViaInfo?.let {
            statusView?.showBradaTra(it)
        }

        if (activeSession == null) {
            startCharge(alraViaInfo)
        } else if (activeSession.status == UnfinishedChargeStatus.IN_PROCESS) {
            startRealTimeStatus(activeSession.alraViaUid, activeSession.chargerUid)
        } else if (activeSession.status == UnfinishedChargeStatus.PENDING) {
            restartPendingCharge(activeSession.alraViaUid, alraViaInfo)
        }
    }

    /**
     * The restart reuses the existing uid, so on success the same uid goes to
     * handleRequestSucceeded and then to the status flow.
     */
    private fun restartPendingCharge(
        alraViaUid: String,
        alraViaInfo: AlraViaInfoUiModel?
    ) = launch {
        when (val result = restartAlraVia.restart(alraViaUid)) {
            is DataResult.Success -> {
                handleRequestSucceeded(alraViaUid, alraViaInfo)
            }

            is DataResult.Failure -> {
                handleRequestFailure(alraViaInfo)
            }
        }
    }

    /**
     * On success, result.value is the uid of the new charge, which then opens the status flow.
     */
    private fun startCharge(alraViaInfo: AlraViaInfoUiModel?) = launch {
        when (val result = startAlraVia.start()) {
            is DataResult.Success -> {
                handleRequestSucceeded(result.value, alraViaInfo)
            }

            is DataResult.Failure -> {
                handleRequestFailure(alraViaInfo)
            }
        }
    }

    /**
     * Collection suspends this coroutine until the flow completes or is cancelled. Each emission
     * goes to a collector bound to this uid and charger uid pair.
     */
    private fun startRealTimeStatus(alraViaUid: String, chargerUid: String) = launch {
        getAlraViaStatus.getChargeSession(alraViaUid, chargerUid)
            .collect(AlraViaStatusCollector(this@PublicChargingStatusPresenter, alraViaUid, chargerUid))
    }

    /**
     * STOPPED is set inside the launched coroutine, before clearSession, and the last status is
     * dropped afterwards.
     */
    private fun stopRealTimeStatus() = launch {
        state = PresenterState.STOPPED
        getAlraViaStatus.clearSession()
        chargeProcessStatus = null
    }

    /**
     * The status is stored before dispatch, so handleInitialStatus sees the latest one.
     * TALBEVEX_PENDING and CHARGER_WAITING_EV_GUN both map to the plug-in screen, and EXPIRED and
     * UNKNOWN both map to the connection error screen.
     */
    private fun handleChargeStatus(
        activeAlraViaUid: String,
        chargerUid: String,
        alraViaStatus: ChargeProcessStatus,
        alraViaSession: PublicChargingSessionUiModel,
    ) {
        chargeProcessStatus = alraViaStatus
        when (alraViaStatus) {
            TALBEVEX_PENDING -> showPluginCar()
            CHARGER_WAITING_EV_GUN -> showPluginCar()
            CHARGER_CHARGING -> showCharging(alraViaSession)
            CHARGER_CAR_NOT_DEMANDING_ENERGY -> showChargingComplete(alraViaSession)
            WAITING_FOR_SESSION -> showWaitingForSession(alraViaSession)
            PROCESSING_PAYMENT -> showProcessingPayment()
            PAID -> showPaymentSuccess()
            UNPAID -> handleUnpaid(activeAlraViaUid, chargerUid, alraViaSession)
            EXPIRED -> showConnectionError()
            UNKNOWN -> showConnectionError()
            CHARGER_OFFLINE -> showChargerOffline()
        }
    }

    private fun trackPaymentError(
        activeAlraViaUid: String,
        chargerUid: String,
        alraViaSession: PublicChargingSessionUiModel,
    ) {
        // The values are formatted for analytics. For example, 1 hour and 30 minutes becomes "1h
        // 30min", and a cost of 12.5 in "EUR" becomes "12.5EUR", with no space.
        val params = HashMap<String, Any>().apply {
            put("talbevex_uid", activeAlraViaUid)
            put("charger_uid", chargerUid)
            put("charged_energy", alraViaSession.accumulatedEnergyInKw)
            put(
                "time",
                "${alraViaSession.durationHours}h ${alraViaSession.durationMinutes}min"
            )
            put("cost", "${alraViaSession.cost}${alraViaSession.costCurrency}")
        }
        analytics.track(
            Trace.EventTrace(paymentErrorLabel, params)
        )
    }

    /**
     * The screen switch comes first, then the session figures are pushed; showCharging and
     * showWaitingForSession follow the same order.
     */
    private fun showChargingComplete(alraViaSession: PublicChargingSessionUiModel) {
        analytics.track(Trace.ScreenTrace(screen = chargingCompleteScreen))
        statusView?.showChargingComplete(alraViaSession)
        statusView?.updateChargingSession(alraViaSession)
    }

    private fun showChargerOffline() {
        analytics.track(Trace.ScreenTrace(screen = chargerOfflineScreen))
        statusView?.showChargerOffline()
    }

    private fun showCharging(alraViaSession: PublicChargingSessionUiModel) {
        analytics.track(Trace.ScreenTrace(screen = chargingScreen))
        statusView?.showCharging(alraViaSession)
        statusView?.updateChargingSession(alraViaSession)
    }

    private fun showConnectionError() {
        analytics.track(Trace.ScreenTrace(screen = connectionErrorScreen))
        statusView?.showConnectionError()
    }

    private fun showPaymentSuccess() {
        analytics.track(Trace.EventTrace(paymentSuccessLabel))
        statusView?.showPaymentSuccess()
    }

    /**
     * Unpaid sends a payment error event with the session figures rather than a screen trace.
     */
    private fun handleUnpaid(
        activeAlraViaUid: String,
        chargerUid: String,
        alraViaSession: PublicChargingSessionUiModel
    ) {
        trackPaymentError(activeAlraViaUid, chargerUid, alraViaSession)
        statusView?.showUnpaid()
    }

    private fun showPluginCar() {
        analytics.track(Trace.ScreenTrace(screen = pluginCarScreen))
        statusView?.showPluginCar()
    }

    private fun showProcessingPayment() {
        analytics.track(Trace.ScreenTrace(screen = processingPaymentScreen))
        statusView?.showProcessingPayment()
    }

    private fun showWaitingForSession(alraViaSession: PublicChargingSessionUiModel) {
        analytics.track(Trace.ScreenTrace(screen = waitingSessionScreen))
        statusView?.showWaitingForSession()
        statusView?.updateChargingSession(alraViaSession)
    }

    /**
     * Keys with null values are left out entirely, and the numeric charger id is stored as a
     * string. With both arguments null the result is an empty map.
     */
    private fun buildAnalyticsParams(
        chargerId: Long?,
        alraViaUid: String? = null
    ): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        alraViaUid?.let {
            params["talbevex_uid"] = alraViaUid
        }
        chargerId?.let {
            params["charger_id"] = it.toString()
        }
        return params
    }

    /**
     * One collector is created per flow subscription. It carries the uids needed for the payment
     * error analytics.
     */
    private class AlraViaStatusCollector(
        private val presenter: PublicChargingStatusPresenter,
        private val alraViaUid: String,
        private val chargerUid: String
    ) : FlowCollector<DataResult<ApiError, AlraViaStatus?>> {
        override suspend fun emit(value: DataResult<ApiError, AlraViaStatus?>) {
            // A failure logs the cause, sets ERROR and shows the connection error. A success whose
            // value is null is ignored, and the screen stays unchanged.
            if (value is DataResult.Failure) {
                LogHelper.errorWithCause(
                    value.error,
                    "There was an error while setting up the notifier to get the status"
                )
                presenter.state = PresenterState.ERROR
                presenter.showConnectionError()
            }
            if (value is DataResult.Success) {
                value.value?.let {
                    presenter.handleChargeStatus(
                        alraViaUid,
                        chargerUid,
                        it.status,
                        it.toUiModel()
                    )
                }
            }
        }
    }
}
