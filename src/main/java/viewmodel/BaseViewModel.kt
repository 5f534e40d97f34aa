/*
 * Base for settings view models that hold a ViewState<T> in a StateFlow. refresh() and save() each
 * set LoadingState first, run the subclass's suspend steps in viewModelScope, then write one final
 * status. Subclasses supply the availability check, the data load, the backend save and the action
 * handling. All state changes go through setState.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.fenlevel.FenleVelHandler
import app.result.OperationResult as Outcome
import connectivity2.WaitForChargerConnectedUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import l70.AvailabilityInfo
import q70.AppError

/**
 * A charger settings screen: refresh() waits for the charger, checks availability and loads the data;
 * confirmAction() saves the draft.
 */
abstract class BaseViewModel<A, E, T>(
    initialState: ViewState<T>,
    private val waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val fenleVelHandler: FenleVelHandler,
    private val tracker: Any? = null,
) : ViewModel() {
    /**
     * Starts from the subclass's initial state.
     */
    private val mutableState = MutableStateFlow(initialState)
    /**
     * A read-only view of the same flow, for the screen.
     */
    val state: StateFlow<ViewState<T>> = mutableState

    /**
     * Failure maps to Error, and Success(Unavailable) maps to Unavailable; in both cases initData
     * is skipped.
     */
    protected abstract suspend fun checkRemoteNetworkState(): Outcome<AppError, AvailabilityInfo>
    /**
     * Runs only when the check returns an available result; this is the step that should fill
     * saved and draft.
     */
    protected abstract suspend fun initData(): Outcome<AppError, Unit>
    protected abstract suspend fun saveChangesInBackend(): Outcome<AppError, Unit>
    abstract fun handleAction(action: A)

    /**
     * Open so that a subclass can run its own logic before saving or instead of it.
     */
    open fun confirmAction() {
        save()
    }

    /**
     * Overlapping refresh calls each launch their own coroutine, and the one that finishes last
     * writes the final status.
     */
    protected fun refresh() {
        // Set before launching, so the screen shows loading at once.
        setState { it.copy(status = ViewState.ViewStatus.LoadingState) }
        viewModelScope.launch {
            fenleVelHandler.soltaViaState()
            // Runs before the availability check, so that check talks to a connected charger.
            waitForChargerConnected()
            // For example, Success(Unavailable) gives Unavailable; Success of any other value with
            // initData succeeding gives Loaded, and with it failing gives Error; Failure gives
            // Error.
            val status = when (val availability = checkRemoteNetworkState()) {
                is Outcome.Failure -> ViewState.ViewStatus.Error
                is Outcome.Success -> if (availability.value is AvailabilityInfo.Unavailable) {
                    ViewState.ViewStatus.Unavailable
                } else {
                    if (initData() is Outcome.Success) ViewState.ViewStatus.Loaded else ViewState.ViewStatus.Error
                }
            }
            // Only the status changes here; saved and draft are whatever initData left them.
            setState { it.copy(status = status) }
        }
    }

    protected fun save() {
        setState { it.copy(status = ViewState.ViewStatus.LoadingState) }
        viewModelScope.launch {
            // Success gives Saved and any failure gives Error; saved and draft are left to the
            // subclass.
            val status = if (saveChangesInBackend() is Outcome.Success) ViewState.ViewStatus.Saved else ViewState.ViewStatus.Error
            setState { it.copy(status = status) }
        }
    }

    /**
     * update applies the function atomically and may call it again on contention, so the function
     * should have no side effects.
     */
    protected fun setState(function: (ViewState<T>) -> ViewState<T>) {
        mutableState.update(function)
    }
}
