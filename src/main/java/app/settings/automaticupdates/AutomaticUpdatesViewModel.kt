/*
 * Drives the automatic updates settings screen. UI actions arrive through handleAction, and
 * results go out as immutable view state in a StateFlow and as one-off effects. Loading reads the
 * stored flag for the local charging location and seeds both the initial and the current value.
 * Toggling changes only the current value, and saving first checks connectivity, then writes the
 * current value. Most branches report to the analytics tracker using the source captured on
 * OnCreate, so OnCreate must come before retry, save, back or dialog actions.
 */
package app.settings.automaticupdates

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import updates.IsAutomaticUpdatesEnabledUseCase
import updates.ToggleAutomaticUpdatesUseCase as SetAutomaticUpdatesEnabledUseCase
import app.domain.connectivity.EvsaTraStatusUseCase
import app.charger.model.ChargingLocation
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult
import app.updates.analytics.AutomaticUpdatesAnalytics
import app.updates.analytics.UpdateSource
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AutomaticUpdatesViewModel(
    private val isInternetAvailableUseCase: EvsaTraStatusUseCase,
    private val isAutomaticUpdatesEnabledUseCase: IsAutomaticUpdatesEnabledUseCase,
    private val setAutomaticUpdatesEnabledUseCase: SetAutomaticUpdatesEnabledUseCase,
    private val tracker: AutomaticUpdatesAnalytics
) : ViewModel(),
    ActionHandler<AutomaticUpdatesAction>,
    ViewStateHolder<AutomaticUpdatesViewState>,
    ViewEventSource<AutomaticUpdatesEffect> {

    /**
     * Assigned only in OnCreate; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screenSource: UpdateSource

    /**
     * A getter rather than a stored value, so declaring it before viewStateStore is fine, and each
     * read returns the store's live flow.
     */
    override val viewState: StateFlow<AutomaticUpdatesViewState>
        get() = viewStateStore.viewState

    private val viewStateStore = ViewStateStore(AutomaticUpdatesViewState())

    override fun getEvents(): Flow<AutomaticUpdatesEffect?> = effects.getEvents()

    private val effects = ViewModelEvents<AutomaticUpdatesEffect>()

    override fun setState(newState: AutomaticUpdatesViewState) {
        viewStateStore.setState(newState)
    }

    override fun updateState(function: (AutomaticUpdatesViewState) -> AutomaticUpdatesViewState) {
        viewStateStore.updateState(function)
    }

    override fun sendEvent(event: AutomaticUpdatesEffect) {
        effects.sendEvent(event)
    }

    override fun consumeEvent(
        event: AutomaticUpdatesEffect?,
        eventToConsumeCallback: (AutomaticUpdatesEffect) -> Unit
    ) {
        effects.consumeEvent(event, eventToConsumeCallback)
    }

    override fun handleAction(action: AutomaticUpdatesAction) {
        when (action) {
            is AutomaticUpdatesAction.OnCreate -> {
                screenSource = action.source
                loadAutomaticUpdatesConfiguration()
            }

            AutomaticUpdatesAction.OnTryAgainClick -> {
                tracker.trackLoadRetryClicked()
                loadAutomaticUpdatesConfiguration()
            }

            is AutomaticUpdatesAction.OnToggleCheckChanged -> {
                // Only currentData changes and initialData keeps the loaded value, so
                // isDataChanged becomes true whenever the toggle differs from what was loaded.
                updateState { currentState ->
                    currentState.copy(
                        currentData = action.isChecked
                    )
                }
            }

            AutomaticUpdatesAction.OnSaveClick -> saveAutomaticUpdatesConfiguration()

            AutomaticUpdatesAction.OnUnsavedChangesDialogAcceptClicked -> {
                // Reads the latest state so that analytics records the value the user leaves with.
                tracker.trackExitAccepted(screenSource, viewState.value.currentData)
                sendEvent(AutomaticUpdatesEffect.NavigateBack)
            }

            AutomaticUpdatesAction.OnUnsavedChangesDialogCancelClicked -> {
                // Only tracked; no effect is sent, so the screen does not navigate.
                tracker.trackExitCancelled(screenSource, viewState.value.currentData)
            }

            AutomaticUpdatesAction.OnBackClick -> handleBackClick()
        }
    }

    private fun loadAutomaticUpdatesConfiguration() {
        viewModelScope.launch {
            // Runs in viewModelScope, so the request is cancelled if the view model is cleared;
            // each retry launches a new request.
            when (val result = isAutomaticUpdatesEnabledUseCase.execute(ChargingLocation.Local)) {
                is DomainResult.Success -> {
                    val automaticUpdatesEnabled = result.value
                    // Both values receive the loaded flag, so isDataChanged starts false: a loaded
                    // true gives initial true and current true.
                    updateState { currentState ->
                        currentState.copy(
                            state = AutomaticUpdatesViewState.State.Loaded,
                            initialData = automaticUpdatesEnabled,
                            currentData = automaticUpdatesEnabled
                        )
                    }
                    tracker.trackScreenOpened(screenSource, automaticUpdatesEnabled)
                }

                is DomainResult.Failure -> {
                    // A null error message becomes an empty string before it is sent to analytics.
                    val errorMessage = result.error.message.orEmpty()
                    updateState { currentState ->
                        currentState.copy(
                            state = AutomaticUpdatesViewState.State.LoadError
                        )
                    }
                    // A load failure is reported as two separate analytics events, and the second
                    // one carries the message.
                    tracker.trackLoadError()
                    tracker.trackLoadFailed(errorMessage)
                }
            }
        }
    }

    private fun handleBackClick() {
        tracker.trackTapBack(screenSource, viewState.value.currentData)
        // Example: the flag loads as false and the user toggles it to true, so isDataChanged is
        // true and the dialog is shown instead of leaving the screen.
        if (viewState.value.isDataChanged) {
            tracker.trackExitModalShown(screenSource, viewState.value.currentData)
            sendEvent(AutomaticUpdatesEffect.ShowUnsavedChangesDialog)
        } else {
            sendEvent(AutomaticUpdatesEffect.NavigateBack)
        }
    }

    private fun saveAutomaticUpdatesConfiguration() {
        // Tracked before the connectivity check, so a click is counted even when the device is
        // offline.
        tracker.trackSaveClicked(screenSource, viewState.value.currentData)
        viewModelScope.launch {
            // When offline, the state is set to Loaded, the connection error's message is recorded
            // as the save failure, a toast is requested, and the coroutine returns before anything
            // is written.
            if (!isInternetAvailableUseCase.isEvsaTraEnabled()) {
                updateState { currentState ->
                    currentState.copy(
                        state = AutomaticUpdatesViewState.State.Loaded
                    )
                }
                tracker.trackSaveFailed(DomainException.InternetConnectionNotAvailable.instance.message.orEmpty())
                sendEvent(AutomaticUpdatesEffect.ShowNoInternetAvailableToast)
                return@launch
            }

            // Saving is set before currentData is read, so the value written is whatever the state
            // holds at this point.
            updateState { currentState ->
                currentState.copy(
                    state = AutomaticUpdatesViewState.State.Saving
                )
            }
            val savedValue = viewState.value.currentData
            when (val result = setAutomaticUpdatesEnabledUseCase.execute(savedValue)) {
                is DomainResult.Success -> {
                    tracker.trackSaveSucceeded(screenSource, savedValue)
                    sendEvent(AutomaticUpdatesEffect.OnSaveSuccess)
                }

                is DomainResult.Failure -> {
                    val errorMessage = result.error.message.orEmpty()
                    tracker.trackSaveFailed(errorMessage)
                    // On failure the state returns to Loaded before the error effect is sent.
                    updateState { currentState ->
                        currentState.copy(
                            state = AutomaticUpdatesViewState.State.Loaded
                        )
                    }
                    sendEvent(AutomaticUpdatesEffect.ShowSaveError)
                }
            }
        }
    }
}
