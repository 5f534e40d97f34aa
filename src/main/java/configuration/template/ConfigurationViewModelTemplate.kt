/*
 * Drives a configuration screen through loading, editing and saving, while subclasses do the
 * actual loading, saving and permission check. UI actions enter through handleAction: back,
 * discard, retry and save are handled here, and any other action goes to handleFeatureAction. A
 * load first sets the Loading status, then in viewModelScope calls fenleVelHandler.soltaViaState
 * and checks isEvsaTraEnabled before calling loadConfiguration. All steps share one ViewStateStore
 * for state and one event bus for one-shot events. The open hooks let subclasses react at fixed
 * points in each flow.
 */
package configuration.template

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.ScreenAnalytics
import app.common.fenlevel.FenleVelHandler
import app.domain.connectivity.EvsaTraStatusUseCase
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.topbar.SettingsViewState
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The template sends SaveFlowEvent objects cast to VE, so VE must accept them. isOneActionFeature
 * chooses the status after a successful save. When tracker is null, every tracking call is
 * skipped.
 */
abstract class ConfigurationViewModelTemplate<
    VA : ConfigurationViewAction,
    VE : SaveFlowEvent,
    VSD,
>(
    initialViewState: SettingsViewState<VSD>,
    private val isInternetAvailableUseCase: EvsaTraStatusUseCase,
    private val fenleVelHandler: FenleVelHandler,
    private val tracker: ScreenAnalytics<VSD>? = null,
    private val isOneActionFeature: Boolean = true,
) : ViewModel(),
    ActionHandler<VA>,
    ViewEventSource<VE>,
    ViewStateHolder<SettingsViewState<VSD>> {
    /**
     * Carries one-shot events such as navigation and save errors, separate from the persistent
     * view state.
     */
    private val eventBus = ViewModelEvents<VE>()
    /**
     * Holds all screen state; setState and updateState only forward to it.
     */
    private val viewStateHolder = ViewStateStore(initialViewState)

    override fun getEvents(): Flow<VE?> = eventBus.getEvents()

    override val viewState: StateFlow<SettingsViewState<VSD>>
        get() = viewStateHolder.viewState

    override fun setState(newState: SettingsViewState<VSD>) {
        viewStateHolder.setState(newState)
    }

    override fun updateState(function: (SettingsViewState<VSD>) -> SettingsViewState<VSD>) {
        viewStateHolder.updateState(function)
    }

    /**
     * When the state reports unsaved changes, the screen asks the user to confirm leaving instead
     * of navigating. notifyCompleted runs in both branches, so the back tap is tracked either way.
     */
    private fun handleBackClick() {
        if (viewState.value.isDataChanged) {
            sendEvent(SaveFlowEvent.ShowUnsavedChangesDialog as VE)
            tracker?.trackExitModalShown()
        } else {
            sendEvent(SaveFlowEvent.NavigateBack as VE)
        }
        notifyCompleted()
    }

    override fun sendEvent(event: VE) {
        eventBus.sendEvent(event)
    }

    /**
     * By default this only records the back tap, so an override that still wants tracking must
     * call super.
     */
    protected open fun notifyCompleted() {
        tracker?.trackTapBack()
    }

    protected open fun onDiscardChanges() {
        tracker?.trackExitModalAccept()
    }

    protected open fun onSaveClick() {
        handleOnSaveClickAction()
    }

    protected open fun onSaveStarted() {
        // No-op by default
    }

    protected open fun onSaveSucceeded() {
        // No-op by default
    }

    /**
     * Both failure hooks receive the error after the state has already been updated.
     */
    protected open fun onSaveFailed(error: PrivorioException) = Unit

    protected open fun onLoadStarted() {
        // No-op by default
    }

    protected open fun onLoadSucceeded() {
        // No-op by default
    }

    protected open fun onConfigurationLoadFailed(error: PrivorioException) = Unit

    protected open fun onNoChargerConnected() = Unit

    /**
     * OnSaveClick is matched by type, so subclasses of it also reach onSaveClick. Any action not
     * listed here falls through to handleFeatureAction.
     */
    override fun handleAction(action: VA) {
        when (action) {
            ConfigurationViewAction.OnBackClick -> handleBackClick()
            ConfigurationViewAction.OnUnsavedChangesDialogCancelClicked -> tracker?.trackExitModalCancel()
            ConfigurationViewAction.OnUnsavedChangesDialogAcceptClicked -> handleDiscardChanges()
            // A retry reruns the whole load flow, including the connectivity check, and tracks the
            // data that was current when the error occurred.
            ConfigurationViewAction.OnTryAgainButtonClicked -> {
                tracker?.trackLoadErrorTryAgain(viewState.value.currentData)
                onLoadStarted()
                checkInternetAvailabilityAndLoadConfiguration()
            }

            is ConfigurationViewAction.OnSaveClick -> onSaveClick()
            else -> handleFeatureAction(action)
        }
    }

    protected abstract fun handleFeatureAction(action: VA)

    private fun withLoadingState(currentState: SettingsViewState<VSD>): SettingsViewState<VSD> =
        currentState.copy(
            state = SettingsViewState.SettingsViewStatus.Loading,
        )

    private fun withLoadedState(
        isReadOnly: Boolean,
        currentState: SettingsViewState<VSD>,
    ): SettingsViewState<VSD> =
        currentState.copy(
            state = SettingsViewState.SettingsViewStatus.Loaded,
            isReadOnly = isReadOnly,
        )

    private fun withLoadErrorState(currentState: SettingsViewState<VSD>): SettingsViewState<VSD> =
        currentState.copy(
            state = SettingsViewState.SettingsViewStatus.LoadError,
        )

    private fun handleDiscardChanges() {
        sendEvent(SaveFlowEvent.NavigateBack as VE)
        onDiscardChanges()
    }

    /**
     * Used after a failed save. Unlike withSaveResultState, it leaves initialData untouched, so
     * the edits are not made the new baseline.
     */
    private fun withIdleState(currentState: SettingsViewState<VSD>): SettingsViewState<VSD> =
        currentState.copy(
            state = SettingsViewState.SettingsViewStatus.Loaded,
        )

    private fun withDeviceOfflineState(currentState: SettingsViewState<VSD>): SettingsViewState<VSD> =
        currentState.copy(
            state = SettingsViewState.SettingsViewStatus.DeviceOffline,
        )

    private fun withSavingState(currentState: SettingsViewState<VSD>): SettingsViewState<VSD> =
        currentState.copy(
            state = SettingsViewState.SettingsViewStatus.ExecutingMainAction,
        )

    /**
     * Copies currentData into initialData, so the saved values become the baseline for later
     * change detection. For example, with isOneActionFeature true the status becomes
     * MainActionExecuted; with false the screen goes back to Loaded.
     */
    private fun withSaveResultState(currentState: SettingsViewState<VSD>): SettingsViewState<VSD> =
        currentState.copy(
            state =
                if (isOneActionFeature) {
                    SettingsViewState.SettingsViewStatus.MainActionExecuted
                } else {
                    SettingsViewState.SettingsViewStatus.Loaded
                },
            initialData = currentState.currentData,
        )

    /**
     * After a successful load, readOnly is true exactly when canModify returns false.
     */
    private suspend fun handleInternetAvailableSuccess() {
        val result = loadConfiguration()
        if (result is PrivorioResult.Success) {
            // canModify is asked only after loadConfiguration has succeeded.
            val isReadOnly = !canModify()
            updateState { withLoadedState(isReadOnly, it) }
            tracker?.trackLoaded(viewState.value.currentData)
            onLoadSucceeded()
        }
        // These are two separate checks, not an else branch. A result that was neither Success nor
        // Failure would change no state and leave the status at Loading.
        if (result is PrivorioResult.Failure) {
            val error = result.error
            updateState { withLoadErrorState(it) }
            tracker?.trackLoadFailed(error.message)
            // A failure is tracked twice: once with its message and once as a generic load error.
            // The offline path also sends the generic load error.
            tracker?.trackLoadError()
            onConfigurationLoadFailed(error)
        }
    }

    protected fun checkInternetAvailabilityAndLoadConfiguration() {
        // The status is set to Loading synchronously, before the coroutine starts, so the screen
        // shows loading at once.
        updateState { withLoadingState(it) }

        viewModelScope.launch {
            // This runs before the connectivity check on every load and retry.
            fenleVelHandler.soltaViaState()

            if (isInternetAvailableUseCase.isEvsaTraEnabled()) {
                handleInternetAvailableSuccess()
            } else {
                // withDeviceOfflineState sets the DeviceOffline status, and no load is attempted on this
                // path.
                updateState { withDeviceOfflineState(it) }
                // No load is attempted on this path, so canModify and the load hooks are not
                // called.
                onNoChargerConnected()
                tracker?.trackLoadError()
            }
        }
    }

    protected fun handleOnSaveClickAction() {
        // Tracking sees the data as submitted, before the status switches to ExecutingMainAction.
        tracker?.trackSave(viewState.value.currentData)
        updateState { withSavingState(it) }
        onSaveStarted()

        viewModelScope.launch {
            val result = saveConfiguration()
            if (result is PrivorioResult.Success) {
                // The state is updated before OnSaveSuccess is sent, so viewState already holds
                // the post-save status when the event arrives.
                updateState { withSaveResultState(it) }
                tracker?.trackSaveSuccess(viewState.value.currentData)
                onSaveSucceeded()
                sendEvent(SaveFlowEvent.OnSaveSuccess as VE)
            }
            if (result is PrivorioResult.Failure) {
                val error = result.error
                // The status returns to Loaded so the user can try saving again. ShowSaveError is
                // sent last, after the hooks.
                updateState { withIdleState(it) }
                tracker?.trackSaveFailed(error.message)
                onSaveFailed(error)
                emitSaveFailedEvent()
            }
        }
    }

    /**
     * Dispatches a one-shot [SaveFlowEvent.ShowSaveError] through the same channel the
     * template uses for navigation events.
     */
    protected fun emitSaveFailedEvent() {
        sendEvent(SaveFlowEvent.ShowSaveError as VE)
    }

    /**
     * The Unit payload is ignored; only whether the result is Success or Failure steers the flow.
     */
    protected abstract suspend fun loadConfiguration(): PrivorioResult<PrivorioException, Unit>

    protected abstract fun canModify(): Boolean

    protected abstract suspend fun saveConfiguration(): PrivorioResult<PrivorioException, Unit>

    /**
     * Delegates to the same bus that getEvents reads from.
     */
    override fun consumeEvent(
        event: VE?,
        eventToConsumeCallback: (VE) -> Unit,
    ) {
        eventBus.consumeEvent(event, eventToConsumeCallback)
    }
}
