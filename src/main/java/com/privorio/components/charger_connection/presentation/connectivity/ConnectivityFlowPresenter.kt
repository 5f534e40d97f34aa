/*
 * Drives a charger connection screen. It starts a connect or reconnect on a ConnectionController,
 * collects the controller's state flow, and turns each state into view calls and analytics events.
 * It reports the outcome to the listener held in the config. connect() must run first, because it
 * sets the lateinit config that the click handlers and notify methods read. The collector stores
 * the last progress, error or failure UI in currentState, and the click handlers branch on that
 * value to cancel, give up, show a feedback screen, retry over Bluetooth or re-prepare the
 * controller. Every outcome goes through closeFlow(), while onCoroutineCancel() ends the whole
 * coroutine scope.
 */
package com.privorio.components.charger_connection.presentation.connectivity

import app.connection.notice.AnalyticsAction
import app.connection.notice.ConnectionNotice
import app.connection.notice.ConnectionState
import app.connection.notice.FeedbackScreenUi
import app.connection.notice.ResultScreenUi
import app.connection.notice.SyncingStateUi
import app.connection.notice.toFeedbackSource
import charger.connection.flow.ConnectFailureReason
import charger.connection.flow.ConnectionController
import charger.connection.flow.ConnectionState2
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowConfig.ConnectionAction
import connection.ConnectionType
import connection.analytics3.ZalriNorAnalytics
import connection.analytics3.ConnectionFlowAnalytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every view call goes through view?, so with a null view the flow still runs, tracks analytics
 * and notifies the listener, but nothing is drawn.
 */
class ConnectivityFlowPresenter(
    private val view: ConnectivityScreen?,
    private val connectionTrackerManager: ZalriNorAnalytics,
    private val connectivityFlowTracker: ConnectionFlowAnalytics,
    private val connectionFlow: ConnectionController<ConnectionNotice, SyncingStateUi>
) : CoroutineScope {

    /**
     * Parent of every coroutine launched here. Because it is a SupervisorJob, a failing child
     * cancels neither its siblings nor the scope, so a crash in one launch leaves the others
     * running.
     */
    private val job = SupervisorJob()
    /**
     * Part of the context, so uncaught exceptions from launched coroutines reach its empty
     * handleException instead of the thread's default handler. The coroutine that threw still
     * ends.
     */
    private val exceptionHandler = ConnectivityExceptionHandler()
    /**
     * Main.immediate runs a launched block straight away when the caller is already on the main
     * thread, and on the main thread in every case, so the collector's view calls happen there.
     */
    override val coroutineContext: CoroutineContext = job + exceptionHandler + Dispatchers.Main.immediate

    /**
     * Assigned only in connect(). Any path that reads it earlier (onCancelClicked, the notify
     * methods, retryWithBluetooth) throws UninitializedPropertyAccessException.
     */
    private lateinit var config: ConnectivityFlowConfig

    /**
     * Set to true only in showTroubleShooting, for four notices. Nothing here sets it back to
     * false, not connect() and not retryWithBluetooth(). Once true, it picks the unrecoverable
     * variants in onSupportFeedbackClick, showFeedbackState and onCancelClicked.
     */
    private var troubleShootingActive = false
    /**
     * Holds the last progress, error or failure UI from the collector. Connected, Connecting and
     * Initial leave it unchanged. Both primary-action handlers branch on it, and connect() does
     * not reset it.
     */
    private var currentState: ConnectionState? = null
    /**
     * The last feedback screen rendered. It stays null until onSupportFeedbackClick or
     * showFeedbackState runs, and while it is null updateFeedbackState tracks nothing.
     */
    private var feedbackState: FeedbackScreenUi? = null

    private val viewReferences = mutableListOf<ConnectivityFlowListener?>()

    /**
     * The work runs inside launch, so after onCoroutineCancel() the block never starts and neither
     * analytics nor the listener is reached. The continue event for the screen being left is
     * tracked before the listener hears the outcome.
     */
    fun onConnectivityFlowFeedbackActionClick(action: AnalyticsAction) {
        launch {
            updateFeedbackState()
            when (action) {
                is AnalyticsAction.ScreenAnalyticsAction -> {
                    notifyCanceled()
                }
                is AnalyticsAction.FeedbackAnalyticsAction -> {
                    notifyUnrecoverable()
                }
            }
        }
    }

    /**
     * Stores the rendered screen in feedbackState, so a following feedback action click tracks
     * trackSupportThanksContinue rather than the failed-continue event.
     */
    fun onSupportFeedbackClick() {
        connectivityFlowTracker.trackSupportThanksFeedback()
        if (troubleShootingActive) {
            feedbackState = FeedbackScreenUi.ThanksForYourFeedbackFromUnrecoverableErrorStateUi
            view?.renderState(feedbackState!!)
        } else {
            feedbackState = FeedbackScreenUi.ThanksForYourFeedbackStateUi
            view?.renderState(feedbackState!!)
        }
    }

    /**
     * Unlike retryWithBluetooth(), which cancels only the children, this cancels the SupervisorJob
     * itself. Every later launch in this presenter then starts already cancelled and does nothing.
     */
    fun onCoroutineCancel() {
        viewReferences.clear()
        coroutineContext.cancel()
    }

    fun connect(config: ConnectivityFlowConfig) {
        // Steps run in a fixed order: the config is replaced before anything reads it, analytics
        // get the source and connection type, and observation is launched ahead of the connection
        // attempt. Calling connect() again adds a second collector unless the earlier children
        // were cancelled first, as retryWithBluetooth does.
        this.config = config
        // Holds only the listener of the latest connect() call and is emptied in closeFlow() and
        // onCoroutineCancel().
        viewReferences.clear()
        viewReferences.add(config.listener.get())
        this.connectionTrackerManager.trackSource(config.source)
        this.connectivityFlowTracker.setContext(config.source, config.connectionType)
        view?.showTitle(config.connectionType.toFeedbackSource().title)
        observeConnectivityFlowManagerState()
        initConnectivityFlowManager()
    }

    /**
     * The controller reporting a restarted charger is treated as the flow ending without a
     * connection, so the listener gets UnrecoverableError.
     */
    private fun onInitialState() = notifyUnrecoverable()

    /**
     * The when is an expression, so it must cover every ConnectFailureReason. The chosen screen
     * becomes currentState, and onTroubleShootingPrimaryActionClicked later turns it into a cause:
     * MaxConnectAttemptsReached gives ThankYouScreenUi and so LOW_RSSI, while
     * MaxScanAttemptsReached gives ErrorScreenUi and so SCAN.
     */
    private fun showFailure(failure: ConnectionState2.Failure<ConnectionNotice, SyncingStateUi>) {
        val ui = when (failure.reason) {
            ConnectFailureReason.MaxConnectAttemptsReached -> {
                ResultScreenUi.ThankYouScreenUi
            }
            ConnectFailureReason.MaxLowRssiAttemptsReached -> {
                ResultScreenUi.SyncScreenUi
            }
            ConnectFailureReason.MaxScanAttemptsReached -> {
                ResultScreenUi.ErrorScreenUi
            }
        }

        this.currentState = ui

        view?.showStatus(ui.image, ui.title, ui.description, ui.identifier, ui.secondaryBtnText)

        connectivityFlowTracker.trackConnectionFailedContact()
    }

    /**
     * Shows the notice with its format arguments, marks the flow unrecoverable for four notices,
     * then tracks the notice. currentState has already been set by the collector before this runs.
     */
    private fun showTroubleShooting(troubleShootingState: ConnectionState2.ErrorState<ConnectionNotice, SyncingStateUi>) {
        val troubleShootingUi = troubleShootingState.state

        view?.showDescription(
            troubleShootingUi.image,
            troubleShootingUi.title,
            troubleShootingUi.description,
            troubleShootingUi.identifier,
            troubleShootingUi.secondaryButtonText_getter,
            troubleShootingUi.getFormatArgs()
        )

        // these states lead to the unrecoverable feedback screens
        when (troubleShootingUi) {
            ConnectionNotice.SignalWeak,
            ConnectionNotice.ServiceNotAvailable,
            ConnectionNotice.SessionExpired,
            ConnectionNotice.ServerUnavailable -> this.troubleShootingActive = true
            else -> {
            }
        }

        // Only SessionExpired adds a loading indicator on top of the description just shown.
        if (troubleShootingUi == ConnectionNotice.SessionExpired) {
            view?.showLoading()
        }

        updateTroubleShootingUi(troubleShootingUi)
    }

    /**
     * Only SyncingSessions carries a percentage. Every other progress UI, such as
     * ConnectingStateUi, shows its animation with null in that slot.
     */
    private fun showProgress(progress: ConnectionState2.ProgressState<ConnectionNotice, SyncingStateUi>) {
        val progressUi = progress.state

        when (progressUi) {
            is SyncingStateUi.SyncingSessions -> {
                view?.showAnimation(progressUi.title, progressUi.description, progressUi.animation, progressUi.percentage)
            }
            else -> {
                view?.showAnimation(progressUi.title, progressUi.description, progressUi.animation, null)
            }
        }
    }

    /**
     * Picks the event from the screen the user is leaving. The two feedback-prompt screens map to
     * trackConnectionFailedContinueAction and the two thanks screens to
     * trackSupportThanksContinue.
     */
    private fun updateFeedbackState() {
        when (feedbackState) {
            FeedbackScreenUi.RecoverableFeedbackStateUi,
            FeedbackScreenUi.UnrecoverableFeedbackStateUi -> {
                connectivityFlowTracker.trackConnectionFailedContinueAction()
            }
            FeedbackScreenUi.ThanksForYourFeedbackFromUnrecoverableErrorStateUi,
            FeedbackScreenUi.ThanksForYourFeedbackStateUi -> {
                connectivityFlowTracker.trackSupportThanksContinue()
            }
            null -> Unit
        }
    }

    /**
     * Tracks the user's action on currentState before onConnectivityFlowPrimaryActionClicked acts
     * on it. States not listed, progress UIs among them, track nothing.
     */
    private fun updateConnectingUi() {
        when (currentState) {
            ConnectionNotice.ServerUnavailable,
            ConnectionNotice.PairingRequired -> connectivityFlowTracker.trackScanDeviceNotFound()
            ConnectionNotice.ChargerUnreachable -> connectivityFlowTracker.trackBluetoothOff()
            ConnectionNotice.BluetoothDisconnected -> connectivityFlowTracker.trackBluetoothPermissionRequiredSettings()
            ConnectionNotice.ConnectionLost -> connectivityFlowTracker.trackBluetoothPermissionRequired()
            ConnectionNotice.ChargerFault -> connectivityFlowTracker.trackScanDeviceNotFound()
            ConnectionNotice.NetworkUnavailable -> connectivityFlowTracker.trackConnectionFailedTryAgain()
            ConnectionNotice.ConnectionTimeout -> connectivityFlowTracker.trackLocationOff()
            ConnectionNotice.ConnectionRejected -> connectivityFlowTracker.trackLocationPermissionRequired()
            ConnectionNotice.ConnectionBusy -> connectivityFlowTracker.trackLocationPermissionRequired()
            // hasPin is false only for BluetoothUnavailable and true for both not-bonded notices.
            ConnectionNotice.BluetoothUnavailable,
            is ConnectionNotice.BluetoothNotBondedWithPin,
            is ConnectionNotice.BluetoothNotBondedWithTwoPins -> connectivityFlowTracker.trackBluetoothBonding(hasPin = currentState !is ConnectionNotice.BluetoothUnavailable)
            ConnectionNotice.SignalWeak -> connectivityFlowTracker.trackConnectionFailedTryAgain()
            is ResultScreenUi.ThankYouScreenUi,
            ResultScreenUi.ErrorScreenUi,
            ResultScreenUi.SyncScreenUi -> connectivityFlowTracker.trackConnectionFailedContinue()
            else -> Unit
        }
    }

    /**
     * Runs on every progress emission, so several SyncingSessions updates in a row track the
     * upload event several times. Saving, Failed and Ready track nothing.
     */
    private fun updateProgressUi(progressUi: SyncingStateUi) {
        when (progressUi) {
            is SyncingStateUi.SyncingSessions -> {
                connectivityFlowTracker.trackBleUploadingSessions()
            }
            SyncingStateUi.ConnectingStateUi,
            SyncingStateUi.SendingStateUi -> {
                connectivityFlowTracker.trackBleConnecting()
            }
            SyncingStateUi.UploadingStateUi -> {
                connectivityFlowTracker.trackSearchingDevices()
            }
            SyncingStateUi.SavingStateUi,
            SyncingStateUi.FailedStateUi,
            SyncingStateUi.ReadyStateUi -> {
            }
        }
    }

    /**
     * Tracks each notice when it is shown, separately from updateConnectingUi, which tracks when
     * the user acts on it. The two map some notices differently: PairingRequired is
     * trackScanLowRssi here but trackScanDeviceNotFound on click.
     */
    private fun updateTroubleShootingUi(troubleShootingUi: ConnectionNotice) {
        when (troubleShootingUi) {
            ConnectionNotice.NetworkUnavailable,
            ConnectionNotice.SignalWeak -> {
                connectivityFlowTracker.trackConnectionFailedTryAgain()
            }
            // syncing error track failed
            is ConnectionNotice.ServiceNotAvailable,
            ConnectionNotice.SessionExpired -> {
                connectivityFlowTracker.trackSyncFailed()
            }
            is ConnectionNotice.BluetoothNotBondedWithTwoPins -> connectivityFlowTracker.trackBluetoothBonding(true)
            is ConnectionNotice.BluetoothNotBondedWithPin -> connectivityFlowTracker.trackBluetoothBonding(true)
            ConnectionNotice.ServerUnavailable -> connectivityFlowTracker.trackScanDeviceNotFound()
            ConnectionNotice.PairingRequired -> connectivityFlowTracker.trackScanLowRssi()
            ConnectionNotice.ChargerUnreachable -> connectivityFlowTracker.trackBluetoothOff()
            ConnectionNotice.ConnectionTimeout -> connectivityFlowTracker.trackLocationOff()
            ConnectionNotice.BluetoothUnavailable -> connectivityFlowTracker.trackBluetoothBonding(false)
            ConnectionNotice.BluetoothPairingFailed -> connectivityFlowTracker.trackBluetoothConnectionPairedFailed()
            ConnectionNotice.BluetoothDisconnected -> connectivityFlowTracker.trackBluetoothPermissionRequiredSettings()
            ConnectionNotice.ConnectionLost -> connectivityFlowTracker.trackBluetoothPermissionRequired()
            ConnectionNotice.ConnectionRejected -> connectivityFlowTracker.trackLocationPermissionRequired()
            ConnectionNotice.ConnectionBusy -> connectivityFlowTracker.trackLocationPermissionRequired()
            is ConnectionNotice.ConnectionProtectedByBootup -> {
                connectivityFlowTracker.trackProtectedByBootup(troubleShootingUi.secondsLeft)
            }

            ConnectionNotice.ChargerOverheated -> {
                connectivityFlowTracker.trackConnectionFlowInternetOff()
            }
            ConnectionNotice.ChargerLocked -> {
                connectivityFlowTracker.trackConnectionFlowChargerInternetOff()
            }
            ConnectionNotice.ChargerFault -> {
                connectivityFlowTracker.trackConnectionFlowUnknownError()
            }
        }
    }

    /**
     * The listener is called before closeFlow(), which clears config.listener.
     */
    private fun notifySuccess() {
        config.listener.get()?.onSuccess()
        closeFlow()
    }

    private fun notifyCanceled() {
        config.listener.get()?.onError(ConnectivityFlowError.CanceledByUserError)
        closeFlow()
    }

    private fun notifyUnrecoverable() {
        config.listener.get()?.onError(ConnectivityFlowError.UnrecoverableError)
        closeFlow()
    }

    /**
     * Closes the view only when autoClose is set. The coroutines collecting the controller keep
     * running, so later states can still reach the view.
     */
    private fun closeFlow() {
        if (config.autoClose) {
            view?.close()
        }

        viewReferences.clear()
        config.listener.clear()
    }

    // *****************************************************************************
    // CONNECTION EVENTS
    // *****************************************************************************

    private fun retryWithBluetooth() {
        // Restarts through connect() with a copy of config forced to BLUETOOTH and CONNECT, so a
        // SWITCH_CONNECTION config turns into a plain connect.
        this.connectivityFlowTracker.trackUseBluetooth()
        // Stops the previous collector and connection attempt before starting new ones.
        job.cancelChildren()
        // The SupervisorJob is still active, so connect() can re-register the listener, reset the
        // analytics context and launch a fresh collector and attempt.
        this.connect(config.copy(connectionType = ConnectionType.BLUETOOTH, connectionAction = ConnectionAction.CONNECT))
    }

    private fun reportFailure(failureCause: ConnectionFlowAnalytics.FailureCause) {
        // Only tracks the cause and hides progress. The listener is not notified and the flow
        // stays open.
        connectivityFlowTracker.trackContactSupport(failureCause)
        view?.hideProgress()
    }

    private fun showFeedbackState() {
        // The continue action is tracked, then the prompt is rendered, with troubleShootingActive
        // picking the unrecoverable variant.
        connectivityFlowTracker.trackConnectionFailedContinue()
        if (troubleShootingActive) {
            feedbackState = FeedbackScreenUi.UnrecoverableFeedbackStateUi
            view?.renderState(feedbackState!!)
        } else {
            feedbackState = FeedbackScreenUi.RecoverableFeedbackStateUi
            view?.renderState(feedbackState!!)
        }
    }

    private fun initConnectivityFlowManager() {
        // Inside launch, this.coroutineContext.job is the launched coroutine's own job. The source
        // is therefore tied to this child, which both cancelChildren() and cancel() reach.
        launch {
            view?.showConnecting()
            connectionFlow.attachSource(config.source, this.coroutineContext.job)
            when (config.connectionAction) {
                ConnectionAction.CONNECT -> {
                    connectionFlow.connect(config.connectionType, config.waitForSync)
                }
                ConnectionAction.SWITCH_CONNECTION -> {
                    connectionFlow.reconnect(config.connectionType, config.waitForSync)
                }
            }
        }
    }

    private fun observeConnectivityFlowManagerState() {
        launch {
            // collect returns only when the flow completes or this coroutine is cancelled.
            connectionFlow.state.collect(ConnectivityStateCollector())
        }
    }

    // *****************************************************************************
    // EVENTS
    // *****************************************************************************

    fun onTroubleShootingPrimaryActionClicked() {
        // Worked example: after a MaxScanAttemptsReached failure, currentState is ErrorScreenUi,
        // so this reports SCAN and hides progress without ending the flow.
        // ConnectionProtectedByBootup ends the flow as unrecoverable, and any other state, null
        // included, launches prepare() on the controller.
        when (currentState) {
            ResultScreenUi.ThankYouScreenUi,
            ResultScreenUi.SyncScreenUi -> {
                reportFailure(ConnectionFlowAnalytics.FailureCause.LOW_RSSI)
            }
            ResultScreenUi.ErrorScreenUi -> {
                reportFailure(ConnectionFlowAnalytics.FailureCause.SCAN)
            }
            is ConnectionNotice.ConnectionProtectedByBootup -> {
                connectivityFlowTracker.trackProtectedByBootupContinue()
                notifyUnrecoverable()
            }
            else -> {
                this.launch {
                    connectionFlow.prepare()
                }
            }
        }
    }

    fun onConnectivityFlowPrimaryActionClicked() {
        // track the action for the current state
        updateConnectingUi()

        // Tracking has already run through updateConnectingUi. currentState now picks the outcome:
        // listener cancel, unrecoverable end, feedback prompt or Bluetooth retry. A null or
        // progress state does nothing.
        when (currentState) {
            is ConnectionNotice.ChargerUnreachable,
            is ConnectionNotice.ConnectionLost,
            is ConnectionNotice.BluetoothDisconnected,
            is ConnectionNotice.ConnectionTimeout,
            is ConnectionNotice.ConnectionBusy,
            is ConnectionNotice.ConnectionRejected,
            is ConnectionNotice.BluetoothUnavailable,
            is ConnectionNotice.BluetoothNotBondedWithPin,
            is ConnectionNotice.BluetoothNotBondedWithTwoPins -> {
                notifyCanceled()
            }
            is ResultScreenUi.ErrorScreenUi,
            is ConnectionNotice.ServerUnavailable,
            is ConnectionNotice.PairingRequired,
            is ResultScreenUi.SyncScreenUi -> {
                notifyUnrecoverable()
            }
            is ResultScreenUi.ThankYouScreenUi,
            is ConnectionNotice.NetworkUnavailable,
            is ConnectionNotice.SignalWeak,
            is ConnectionNotice.ServiceNotAvailable,
            is ConnectionNotice.SessionExpired -> {
                // Worked example: MaxConnectAttemptsReached leaves ThankYouScreenUi in
                // currentState. A click then tracks trackConnectionFailedContinue twice, once in
                // updateConnectingUi and once in showFeedbackState, before the prompt renders.
                showFeedbackState()
            }
            is ConnectionNotice.BluetoothPairingFailed,
            is ConnectionNotice.ChargerLocked,
            is ConnectionNotice.ChargerOverheated -> {
                // launch bluetooth connection
                retryWithBluetooth()
            }
            else -> Unit
        }
    }

    fun onCancelClicked() {
        // Both branches call connectionTrackerManager.cancel(); only the error sent to the
        // listener differs.
        if (troubleShootingActive) {
            connectionTrackerManager.cancel()
            config.listener.get()?.onError(ConnectivityFlowError.UnrecoverableError)
        } else {
            connectionTrackerManager.cancel()
            config.listener.get()?.onError(ConnectivityFlowError.CanceledByUserError)
        }

        closeFlow()
    }

    // *****************************************************************************
    // INTERNAL CLASSES
    // *****************************************************************************

    private inner class ConnectivityStateCollector : FlowCollector<ConnectionState2<ConnectionNotice, SyncingStateUi>> {
        /**
         * Every emitted state is handled on the main dispatcher. ProgressState and ErrorState set
         * currentState here, while Failure sets it inside showFailure.
         */
        override suspend fun emit(value: ConnectionState2<ConnectionNotice, SyncingStateUi>) {
            when (value) {
                // Each connect resets the controller to Initial first, which the screen does not show.
                is ConnectionState2.Initial -> Unit
                is ConnectionState2.ChargerRestarted -> {
                    // The view switches through showSuccess, then onInitialState reports
                    // UnrecoverableError and closes the flow.
                    view?.showSuccess()
                    onInitialState()
                }
                is ConnectionState2.ProgressState -> {
                    // Each progress emission calls showConnecting before the progress UI is drawn,
                    // so the view returns to its connecting layout even after an earlier error
                    // screen.
                    view?.showConnecting()
                    currentState = value.state
                    this@ConnectivityFlowPresenter.showProgress(value)
                    this@ConnectivityFlowPresenter.updateProgressUi(value.state)
                }
                is ConnectionState2.Failure -> {
                    view?.showSuccess()
                    this@ConnectivityFlowPresenter.showFailure(value)
                }
                is ConnectionState2.ErrorState -> {
                    view?.showSuccess()
                    currentState = value.state
                    this@ConnectivityFlowPresenter.showTroubleShooting(value)
                }
                is ConnectionState2.Connecting -> {
                    Unit
                }
                is ConnectionState2.Connected -> {
                    // notifySuccess calls onSuccess on the listener and then runs closeFlow.
                    view?.showSuccess()
                    notifySuccess()
                }
            }
        }
    }

    // *****************************************************************************
    // EXCEPTION HANDLERS
    // *****************************************************************************

    class ConnectivityExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * The body is empty, so the exception is dropped without any record.
         */
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            // exceptions are ignored
        }
    }
}
