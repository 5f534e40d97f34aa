/*
 * Backs a screen that lists the users attached to a selected charger, lets them be ticked on and
 * off in an edit mode, saves the ticked set or removes access, and tracks each step through
 * UserDetailsTracker. UI actions enter through dispatch, which routes each one to a private
 * handler. Handlers change one immutable UserDetailsViewState through updateState and send one-off
 * AboutTheAppTracker events through an EventChannel. Network work runs in viewModelScope and reads
 * the charger id from the current state, so selectedCharger has to be filled from the
 * SavedStateHandle before users are loaded.
 */
package com.privorio.features.chargers_group_user_management.presentation.user_management.user_detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.OperationResult as Outcome
import h80.EditGroupUserUseCase
import h80.RemoveGroupUserUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import q70.AppError
import q80.ChargersProvider
import q80.UserDetailsTracker
import r80.SelectedChargerSource
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel

internal class UserManagementUserDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val chargersProvider: ChargersProvider,
    private val removeGroupUserUseCase: RemoveGroupUserUseCase,
    private val editGroupUserUseCase: EditGroupUserUseCase,
    private val tracker: UserDetailsTracker,
) : ViewModel(),
    StatefulViewModel<UserDetailsViewState>,
    EventfulViewModel<AboutTheAppTracker>
{
    /**
     * Holds the single screen state that every handler copies and replaces. It starts from
     * UserDetailsViewState.initial() and is exposed as stateFlow.
     */
    private val state = StateHolder(UserDetailsViewState.initial())
    /**
     * Carries one-shot events such as navigation and result messages, kept apart from the
     * persistent state. The UI reads them through eventFlow and consumeEvent.
     */
    private val events = EventChannel<AboutTheAppTracker>()

    /**
     * This is the only public entry for UI actions. Each branch hands off to one handler, except
     * CloseClicked, which tracks the close and asks for back navigation directly.
     */
    fun dispatch(action: EnableAutomaticUpdatesSheetEvent) {
        when (action) {
            EnableAutomaticUpdatesSheetEvent.BackClicked -> onCancelClicked()
            EnableAutomaticUpdatesSheetEvent.EditModeOpened -> onEditModeOpened()
            EnableAutomaticUpdatesSheetEvent.SaveClicked -> onEditStarted()
            EnableAutomaticUpdatesSheetEvent.ApnChanged -> onDoneClicked()
            EnableAutomaticUpdatesSheetEvent.CloseClicked -> {
                tracker.trackClose()
                sendEvent(AboutTheAppTracker.NavigateBack)
            }
            EnableAutomaticUpdatesSheetEvent.ScreenViewed -> tracker.trackScreenViewed()
            EnableAutomaticUpdatesSheetEvent.ConfirmSave -> saveChanges()
            is EnableAutomaticUpdatesSheetEvent.NumberChanged -> toggleUserSelection(action.userId)
            EnableAutomaticUpdatesSheetEvent.Leave -> onDismissDialog()
            EnableAutomaticUpdatesSheetEvent.PinEdited -> onRetryClicked()
            EnableAutomaticUpdatesSheetEvent.Discard -> onReloadClicked()
            EnableAutomaticUpdatesSheetEvent.PasswordChanged -> confirmRemoveUserAccess()
            EnableAutomaticUpdatesSheetEvent.PinChanged -> reloadAfterChange()
        }
    }

    /**
     * Sets Loading before the coroutine starts, so the screen shows progress while getUsers runs.
     * The charger id is read from the state at launch time, so a charger selected later does not
     * affect a request already in flight.
     */
    private fun loadChargers() {
        updateState { it.copy(screenState = UserDetailsViewState.ScreenState.Loading) }
        viewModelScope.launch {
            when (val result = chargersProvider.getUsers(stateFlow.value.selectedCharger.id)) {
                is Outcome.Success -> {
                    val users = result.value
                    // The same list becomes both users and originalUsers, giving a baseline that
                    // onDoneClicked can restore when editing is left without saving.
                    updateState {
                        it.copy(
                            users = users,
                            originalUsers = users,
                            screenState = UserDetailsViewState.ScreenState.WithData(),
                        )
                    }
                    tracker.trackUsersLoaded(users.size)
                }

                is Outcome.Failure -> onUpdateResult(result.error)
            }
        }
    }

    /**
     * Flips isSelected only on users whose id matches. An unknown id leaves the list as it was,
     * and if ids repeat, every match is flipped.
     */
    private fun toggleUserSelection(userId: Long) = updateState {
        it.copy(users = it.users.map { user ->
            if (user.id == userId) user.copy(isSelected = !user.isSelected) else user
        })
    }

    private fun onEditStarted() {
        tracker.trackEditStarted()
        updateState { it.copy(screenState = UserDetailsViewState.ScreenState.WithData(isEditing = true)) }
    }

    private fun onDoneClicked() {
        tracker.trackDoneClicked()
        // The cast yields null for Loading, Idle, Success and similar states. Those cases fall
        // through to the else branch and navigate back.
        val screenState = stateFlow.value.screenState as? UserDetailsViewState.ScreenState.WithData
        // Leaving edit mode asks for confirmation only when there are unsaved changes.
        if (screenState != null && screenState.isEditing) {
            if (stateFlow.value.hasChanges) {
                tracker.trackDiscardChanges()
                sendEvent(AboutTheAppTracker.ConfirmDiscardEdits)
            } else {
                // With no changes, resetting users to originalUsers and clearing isEditing returns
                // the screen to its read-only form.
                updateState {
                    it.copy(
                        users = it.originalUsers,
                        screenState = UserDetailsViewState.ScreenState.WithData(isEditing = false),
                    )
                }
            }
        } else {
            sendEvent(AboutTheAppTracker.NavigateBack)
        }
    }

    private fun onCancelClicked() {
        tracker.trackCancelClicked()
        updateState { it.copy(dialogState = UserDetailsViewState.DialogState.None) }
    }

    private fun onReloadClicked() {
        tracker.trackReloadClicked()
        loadChargers()
    }

    /**
     * The remove dialog is shown before the request runs. Both outcomes set dialogState back to
     * None before sending their event, so the dialog never stays open after a result.
     */
    private fun confirmRemoveUserAccess() {
        tracker.trackRemoveClicked()
        updateState { it.copy(dialogState = UserDetailsViewState.DialogState.RemoveDialog(isVisible = true)) }
        viewModelScope.launch {
            val result = removeGroupUserUseCase.execute(stateFlow.value.selectedCharger.id)
            when (result) {
                is Outcome.Success -> {
                    tracker.trackRemoveSucceeded()
                    updateState { it.copy(dialogState = UserDetailsViewState.DialogState.None) }
                    sendEvent(AboutTheAppTracker.RemoveSucceeded)
                }
                is Outcome.Failure -> {
                    updateState { it.copy(dialogState = UserDetailsViewState.DialogState.None) }
                    if (result.error is AppError.ConnectivityError) {
                        tracker.trackRemoveConnectivityError()
                        sendEvent(AboutTheAppTracker.SaveFailed)
                    } else {
                        tracker.trackRemoveFailed(result.error.message)
                        sendEvent(AboutTheAppTracker.RemoveFailed)
                    }
                }
            }
        }
    }

    /**
     * The order matters: loadChargers reads selectedCharger.id from the state, so the charger has
     * to be refreshed from the saved state first.
     */
    private fun reloadAfterChange() {
        updateSelectedCharger()
        loadChargers()
    }

    private fun onRetryClicked() {
        tracker.trackRetryClicked()
        loadChargers()
    }

    private fun onDismissDialog() {
        tracker.trackDismissDialog()
        updateState { it.copy(dialogState = UserDetailsViewState.DialogState.RemoveDialog(isVisible = false)) }
    }

    private fun onEditModeOpened() = updateState {
        it.copy(screenState = UserDetailsViewState.ScreenState.WithData(isEditing = true))
    }

    /**
     * isSaving is set together with isEditing, so the screen stays in edit mode while the request
     * is pending.
     */
    private fun saveChanges() {
        updateState { it.copy(screenState = UserDetailsViewState.ScreenState.WithData(isEditing = true, isSaving = true)) }
        viewModelScope.launch {
            // The selection is read inside the coroutine from the current state. For example,
            // users 1, 2 and 3 with 1 and 3 ticked give [1, 3], and a count of 2 is tracked.
            val selectedIds = stateFlow.value.users.filter { it.isSelected }.map { it.id }
            tracker.trackSaveStarted(selectedIds.size)
            when (val result = editGroupUserUseCase.execute(stateFlow.value.selectedCharger.id, selectedIds)) {
                is Outcome.Success -> {
                    sendEvent(AboutTheAppTracker.SavedChanges)
                    updateState {
                        // Copying isSelected into savedSelected, and making the result the new
                        // originalUsers, means a later restore returns to what was just saved
                        // rather than to the load-time list. The cast relies on the screen state
                        // still being the WithData set at the start of the save.
                        val updatedUsers = it.users.map { user -> user.copy(savedSelected = user.isSelected) }
                        it.copy(
                            users = updatedUsers,
                            originalUsers = updatedUsers,
                            screenState = (it.screenState as UserDetailsViewState.ScreenState.WithData).copy(isEditing = false, isSaving = false),
                        )
                    }
                    tracker.trackSaveCompleted(selectedIds.size)
                }
                is Outcome.Failure -> {
                    if (result.error is AppError.ConnectivityError) {
                        sendEvent(AboutTheAppTracker.SaveSucceeded)
                        tracker.trackSaveConnectivityError()
                    } else {
                        tracker.trackSaveFailed(result.error.message)
                        sendEvent(AboutTheAppTracker.ConfirmDiscard)
                    }
                    // On failure the user's selection is kept, and edit mode stays on with saving
                    // cleared, so the save can be tried again.
                    updateState { it.copy(screenState = UserDetailsViewState.ScreenState.WithData(isEditing = true, isSaving = false)) }
                }
            }
        }
    }

    private fun onUpdateResult(error: AppError) {
        if (error == AppError.ConnectivityError) {
            handleSuccess()
        } else {
            reportError(error)
        }
    }

    /**
     * Records the error and its message, then sets the Idle screen state.
     */
    private fun reportError(error: AppError) {
        tracker.trackError()
        tracker.trackErrorMessage(error.message)
        updateState { it.copy(screenState = UserDetailsViewState.ScreenState.Idle) }
    }

    private fun handleSuccess() {
        tracker.trackSuccess()
        tracker.trackSuccessDismissed()
        updateState { it.copy(screenState = UserDetailsViewState.ScreenState.Success) }
    }

    /**
     * Replaces only selectedCharger, using the value SelectedChargerSource derives from the
     * SavedStateHandle. Users and screen state are left for the next load to refresh.
     */
    private fun updateSelectedCharger() = updateState {
        it.copy(selectedCharger = SelectedChargerSource.select(savedStateHandle))
    }

    /**
     * Replaces the whole state at once, whereas updateState applies a transform to the current
     * value.
     */
    override fun setState(newState: UserDetailsViewState) {
        state.set(newState)
    }

    /**
     * Every handler changes state through this method. Each one passes a copy function instead of
     * building a fresh state, so fields it does not touch keep their values.
     */
    fun updateState(function: (UserDetailsViewState) -> UserDetailsViewState) {
        state.update(function)
    }

    override val eventFlow: Flow<AboutTheAppTracker>
        get() = events.flow()
    override val stateFlow: StateFlow<UserDetailsViewState>
        get() = state.flow()

    override fun sendEvent(event: AboutTheAppTracker) {
        events.send(event)
    }

    /**
     * Hands the event and its callback to the EventChannel, which decides whether and how the
     * event is consumed.
     */
    override fun consumeEvent(
        event: AboutTheAppTracker?,
        eventToConsumeCallback: (AboutTheAppTracker) -> Unit,
    ) {
        events.consume(event, eventToConsumeCallback)
    }
}
