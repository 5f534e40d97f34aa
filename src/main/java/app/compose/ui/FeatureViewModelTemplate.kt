/*
 * A base ViewModel for settings screens that loads a feature's availability and configuration,
 * shows loading, error, read-only or unavailable states, and saves edits. handleAction sends the
 * shared template events to private handlers and passes every other event to handleFeatureAction.
 * A load sets Loading, calls fenleVelHandler.soltaViaState, waits for the charger connection,
 * fetches availability and branches in handleAvailability. The loadable cases then fetch a status
 * in a second coroutine. State is kept in a ViewStateStore exposed as viewState, and one-off
 * effects go through ViewModelEvents. Subclasses supply the abstract fetch and save calls and can
 * override open hooks, which run after each branch's state update and tracking.
 */
package app.compose.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.availability4.AvailabilityTracker
import app.charger.model.Availability
import app.charger.model.Availability.ReadOnlyReason
import app.charger.model.Availability.UnavailabilityReason
import app.common.fenlevel.FenleVelHandler
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.topbar.SettingsViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import connectivity2.WaitForChargerConnectedUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The tracker is optional and every use is null-safe, so a null tracker only drops analytics.
 * isOneActionFeature picks the status a successful save ends in: MainActionExecuted when true,
 * Loaded when false.
 */
abstract class FeatureViewModelTemplate<VA : FeatureTemplateEvent, VE : FeatureTemplateEffect, VSD>(
    initialState: SettingsViewState<VSD>,
    private val waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val fenleVelHandler: FenleVelHandler,
    private val tracker: AvailabilityTracker<VSD>? = null,
    private val isOneActionFeature: Boolean = true,
) : ViewModel(),
    ActionHandler<VA>,
    ViewEventSource<VE>,
    ViewStateHolder<SettingsViewState<VSD>> {

    private val events = ViewModelEvents<VE>()
    private val viewStateHolder = ViewStateStore(initialState)
    /**
     * Holds only the coroutine started by the most recent checkAvailabilityAndLoadConfiguration,
     * and handleCloseClick reads it to avoid starting a second load while one is active.
     */
    private var loadJob: Job? = null

    override val viewState: StateFlow<SettingsViewState<VSD>>
        get() = viewStateHolder.viewState

    /**
     * Its result drives handleAvailability, and a Failure here puts the screen straight into
     * LoadError without fetching a status.
     */
    protected abstract suspend fun fetchAvailability(): AppResult<AppException, Availability>
    /**
     * Runs only when the availability is treated as Available, and only its success or failure is
     * used, since the value is Unit.
     */
    protected abstract suspend fun fetchAvailabilityStatus(): AppResult<AppException, Unit>
    protected abstract suspend fun performSave(): AppResult<AppException, Unit>
    protected abstract fun handleFeatureAction(action: VA)

    /**
     * With the default false every NotAvailable reason is shown as unavailable, and returning true
     * loads that reason as fully available instead.
     */
    protected open fun isUnavailableReason(reason: UnavailabilityReason): Boolean = false
    protected open fun isBlockedReason(reason: ReadOnlyReason): Boolean = false
    protected open fun onActionHandled() {}
    protected open fun onAvailabilityChanged(availability: Availability) {}
    protected open fun onBlockedShown(reason: ReadOnlyReason) {}
    protected open fun onCancel() {}
    protected open fun onClose() {}
    /**
     * An override that does not call super drops the exit-modal accept tracking.
     */
    protected open fun onDismiss() {
        tracker?.trackExitModalAccept()
    }
    protected open fun onFetchError(error: AppException) {}
    protected open fun onLoadErrorShown(error: AppException) {}
    protected open fun onLoadSuccess() {}
    /**
     * By default, retry repeats the save rather than reloading. The load-error button uses
     * OnTryAgainButtonClicked for reloading.
     */
    protected open fun onRetry() {
        handleOnSaveClickAction()
    }
    protected open fun onSaveError(error: AppException) {}
    protected open fun onSaveStart() {}
    protected open fun onSaveSuccess() {}
    /**
     * Runs after a back click whether or not the unsaved-changes dialog was shown, so the default
     * tracks every back tap.
     */
    protected open fun onSettled() {
        tracker?.trackTapBack()
    }
    protected open fun onUnavailableShown(reason: UnavailabilityReason) {}

    protected fun emitSaveErrorEvent() {
        sendEvent(FeatureTemplateEffect.ShowSaveError as VE)
    }

    protected fun emitErrorEvent() {
        sendEvent(FeatureTemplateEffect.ShowError as VE)
    }

    /** Leaves the screen, as the unsaved-changes dialog's accept does, without its tracking. */
    protected fun emitNavigateEvent() {
        sendEvent(FeatureTemplateEffect.NavigateBack as VE)
    }

    /** Reports a change the feature saved at once (the template shows its save-success toast). */
    protected fun emitRefreshEvent() {
        // Unlike a full save, this sends no OnSaveSuccess effect and leaves initialData and the
        // status unchanged.
        sendEvent(FeatureTemplateEffect.ShowSaveSuccess as VE)
    }

    override fun getEvents(): Flow<VE?> =
        events.getEvents()

    override fun consumeEvent(event: VE?, eventToConsumeCallback: (VE) -> Unit) {
        events.consumeEvent(event, eventToConsumeCallback)
    }

    override fun sendEvent(event: VE) {
        events.sendEvent(event)
    }

    override fun updateState(
        function: (SettingsViewState<VSD>) -> SettingsViewState<VSD>
    ) {
        viewStateHolder.updateState(function)
    }

    override fun setState(newState: SettingsViewState<VSD>) {
        viewStateHolder.setState(newState)
    }

    /**
     * Template events are matched first, so a subclass only sees those events if it overrides
     * handleAction, and all other events reach handleFeatureAction through the else branch.
     */
    override fun handleAction(action: VA) {
        when (action) {
            is FeatureTemplateEvent.OnRetryClick -> onRetry()
            is FeatureTemplateEvent.OnBackClick -> handleCheckClick()
            is FeatureTemplateEvent.OnUnsavedChangesDialogCancelClicked -> {
                tracker?.trackExitModalCancel()
            }

            is FeatureTemplateEvent.OnUnsavedChangesDialogAcceptClicked -> handleDismissClick()
            is FeatureTemplateEvent.OnTryAgainButtonClicked -> {
                // The retry is tracked with the data as it is before the reload resets the status,
                // and onActionHandled is called only on this path.
                tracker?.trackLoadErrorTryAgain(viewState.value.currentData)
                onActionHandled()
                checkAvailabilityAndLoadConfiguration()
            }

            is FeatureTemplateEvent.OnConnectionSuccess -> handleCloseClick()
            is FeatureTemplateEvent.OnConnectionFailure -> handleCancelClick()
            else -> handleFeatureAction(action)
        }
    }

    protected fun checkAvailabilityAndLoadConfiguration() {
        // Loading is set synchronously, before the coroutine starts, so the UI shows it right away
        // and handleCloseClick can test it while the job runs.
        updateState { it.clearStatus() }

        loadJob = viewModelScope.launch {
            // The charger wait and the availability fetch run only after this call returns, in
            // this order.
            fenleVelHandler.soltaViaState()

            waitForChargerConnected()

            when (val result = fetchAvailability()) {
                is AppResult.Success -> {
                    handleAvailability(result.value)
                }

                is AppResult.Failure -> {
                    val error = result.error
                    updateState {
                        it.copy(state = SettingsViewStatus.LoadError)
                    }
                    // A failed availability fetch tracks only the error description, whereas a
                    // failed status fetch tracks load failure and load error.
                    tracker?.trackDescription(error.message)
                    onFetchError(error)
                }
            }
        }
    }

    /**
     * This is reached for Available and for any reason a subclass opts out of. It always resets
     * isReadOnly to false, undoing blockedState.
     */
    private fun handleAvailabilityAvailable() {
        // This coroutine is launched on its own and is not stored in loadJob.
        viewModelScope.launch {
            when (val result = fetchAvailabilityStatus()) {
                is AppResult.Success -> {
                    // Clearing isReadOnly here is what lets an opted-out read-only reason end up
                    // editable.
                    updateState {
                        it.copy(state = SettingsViewStatus.Loaded, isReadOnly = false)
                    }
                    tracker?.trackLoaded(viewState.value.currentData)
                    onLoadSuccess()
                }

                is AppResult.Failure -> {
                    val error = result.error
                    updateState {
                        it.copy(state = SettingsViewStatus.LoadError)
                    }
                    tracker?.trackLoadFailed(error.message)
                    tracker?.trackLoadError()
                    onLoadErrorShown(error)
                }
            }
        }
    }

    protected fun handleOnSaveClickAction() {
        // The save is tracked with the data as it is before the saving state is applied.
        tracker?.trackSave(viewState.value.currentData)
        // The status becomes ExecutingMainAction before onSaveStart, so the hook already sees the
        // saving state.
        updateState { it.withSavingState() }

        onSaveStart()

        viewModelScope.launch {
            when (val result = performSave()) {
                is AppResult.Success -> {
                    // The saved data becomes the new baseline for change detection
                    updateState {
                        // For example, with isOneActionFeature true the status becomes
                        // MainActionExecuted, and with false it returns to Loaded so the user can
                        // keep editing.
                        it.copy(
                            state = if (isOneActionFeature) {
                                SettingsViewStatus.MainActionExecuted
                            } else {
                                SettingsViewStatus.Loaded
                            },
                            initialData = it.currentData
                        )
                    }
                    // The data tracked here is the just-saved data, now equal to initialData.
                    tracker?.trackSaveSuccess(viewState.value.currentData)
                    onSaveSuccess()
                    sendEvent(FeatureTemplateEffect.ShowSaveSuccess as VE)
                    // The screen's caller is told once the toast is asked for (it may close the screen).
                    sendEvent(FeatureTemplateEffect.OnSaveSuccess as VE)
                }

                is AppResult.Failure -> {
                    val error = result.error
                    // On failure only the status goes back to Loaded, and currentData and
                    // initialData are kept, so the user's edits stay on screen for a retry.
                    updateState {
                        it.copy(state = SettingsViewStatus.Loaded)
                    }
                    tracker?.trackSaveFailed(error.message)
                    onSaveError(error)
                    emitSaveErrorEvent()
                }
            }
        }
    }

    private fun handleAvailability(availability: Availability) {
        // Called before any branch, including reasons a subclass then opts out of, so it sees the
        // raw availability.
        onAvailabilityChanged(availability)

        when (availability) {
            Availability.Available -> {
                handleAvailabilityAvailable()
            }

            is Availability.AvailableReadOnly -> {
                // Returning true from isBlockedReason makes this read-only reason load as fully
                // editable. The status check runs, isReadOnly is cleared and no read-only tracking
                // or callback happens.
                if (isBlockedReason(availability.reason)) {
                    handleAvailabilityAvailable()
                    return
                }

                updateState { it.blockedState(availability) }
                tracker?.trackReadOnly(availability.reason)
                onBlockedShown(availability.reason)
            }

            is Availability.NotAvailable -> {
                // The same opt-out as the read-only branch: a true result skips the unavailable
                // state, its tracking and onUnavailableShown.
                if (isUnavailableReason(availability.reason)) {
                    handleAvailabilityAvailable()
                    return
                }

                updateState { it.unavailableState(availability) }
                tracker?.trackAvailability(availability.reason)
                onUnavailableShown(availability.reason)
            }
        }
    }

    private fun handleCheckClick() {
        // Unsaved edits lead to the dialog and its tracking, and with no edits the screen
        // navigates back at once.
        if (viewState.value.isDataChanged) {
            sendEvent(FeatureTemplateEffect.ShowUnsavedChangesDialog as VE)
            tracker?.trackExitModalShown()
        } else {
            sendEvent(FeatureTemplateEffect.NavigateBack as VE)
        }

        onSettled()
    }

    private fun handleDismissClick() {
        // NavigateBack is sent before onDismiss, so the hook runs after the screen has been asked
        // to leave.
        sendEvent(FeatureTemplateEffect.NavigateBack as VE)
        onDismiss()
    }

    private fun handleCloseClick() {
        // The success effect is always sent. A reload follows only in these cases: Loading with no
        // active loadJob (none started, or already finished), NotAvailable, or ReadOnly. Loading
        // with an active job, Loaded or LoadError does not reload.
        sendEvent(FeatureTemplateEffect.ShowConnectionSuccess as VE)
        // Screens that have not shown their configuration yet reload once the charger is reachable
        if ((viewState.value.state is SettingsViewStatus.Loading && loadJob?.isActive != true) ||
            viewState.value.state is SettingsViewStatus.NotAvailable ||
            viewState.value.state is SettingsViewStatus.ReadOnly
        ) {
            checkAvailabilityAndLoadConfiguration()
        }
        onClose()
    }

    private fun handleCancelClick() {
        // A connection failure only shows the error and calls onCancel, and it leaves the view
        // state unchanged.
        sendEvent(FeatureTemplateEffect.ShowConnectionError as VE)
        onCancel()
    }

    /**
     * Each helper copies only the status fields and leaves currentData and initialData untouched.
     */
    companion object {
        private fun <VSD> SettingsViewState<VSD>.clearStatus(): SettingsViewState<VSD> {
            return copy(state = SettingsViewStatus.Loading)
        }

        private fun <VSD> SettingsViewState<VSD>.withSavingState(): SettingsViewState<VSD> {
            return copy(state = SettingsViewStatus.ExecutingMainAction)
        }

        private fun <VSD> SettingsViewState<VSD>.unavailableState(
            availability: Availability.NotAvailable
        ): SettingsViewState<VSD> {
            return copy(state = SettingsViewStatus.NotAvailable(availability.reason))
        }

        private fun <VSD> SettingsViewState<VSD>.blockedState(
            availability: Availability.AvailableReadOnly
        ): SettingsViewState<VSD> {
            // This is the only place that sets isReadOnly to true. unavailableState leaves the flag
            // as it was.
            return copy(state = SettingsViewStatus.ReadOnly(availability.reason), isReadOnly = true)
        }
    }
}
