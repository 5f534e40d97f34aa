/*
 * Runs the user-details screen. handleAction turns each UI event into a handler or tracker call,
 * and every handler changes one shared view state through updateState, sends one-shot effects
 * through sendEvent and reports to tracker. Opening the screen must first parse the user from
 * saved state, because charger loading then reads that user's id. Chargers are kept twice:
 * initialChargers is the last loaded or saved baseline, and currentChargers is the copy the user
 * edits. Save sends the selected serial numbers, and removal calls removeGroupUserUseCase. Both
 * run in viewModelScope and treat no-internet failures apart from other errors.
 */
package app.userdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quarario.usecase.GetUserByIdUseCase
import app.quarario.usecase.GetUserChargersUseCase
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.userdetails.navigation.parseUserDetailsArgs
import app.util5.toImmutableList
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch

/**
 * viewState and updateState come from the ViewStateStore delegate, which starts from
 * UserDetailsViewState.initial(), and sendEvent comes from the ViewModelEvents delegate.
 */
class UserDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val chargersProvider: UserDetailsChargersProvider,
    private val removeGroupUserUseCase: GetUserByIdUseCase,
    private val editGroupUserUseCase: GetUserChargersUseCase,
    private val tracker: UserAccessAnalyticsTracker,
) : ViewModel(),
    ViewStateHolder<UserDetailsViewState> by ViewStateStore(UserDetailsViewState.initial()),
    ActionHandler<UserAccessViewEvent>,
    ViewEventSource<UserAccessEffect> by ViewModelEvents() {

    override fun handleAction(action: UserAccessViewEvent) {
        // Events go to handlers by what the handler does, not by its name.
        // OnRemoveUserAccessClicked opens the removal dialog, OnCancelRemoveUserAccessClicked
        // closes it, and OnEditUserAccessClicked enters edit mode.
        when (action) {
            is UserAccessViewEvent.OnChargerSelected -> onChargerToggled(action.chargerId)
            UserAccessViewEvent.OnCreate -> onScreenOpened()
            UserAccessViewEvent.OnErrorTryAgainClicked -> onRefresh()
            UserAccessViewEvent.OnSaveButtonClicked -> onSaveButtonClicked()
            UserAccessViewEvent.OnRemoveUserAccessClicked -> onDismissDialog()
            UserAccessViewEvent.OnBackClicked -> onBackClicked()
            UserAccessViewEvent.OnNoInternetTryAgainClicked -> onReload()
            UserAccessViewEvent.OnEditUserAccessClicked -> onRetry()
            UserAccessViewEvent.OnCancelRemoveUserAccessClicked -> onRemoveUserAccessClicked()
            UserAccessViewEvent.OnConfirmRemoveUserAccessClicked -> onConfirmRemoveUserAccessClicked()
            UserAccessViewEvent.OnShareAccessClicked -> onAccessChargersClicked()
            UserAccessViewEvent.OnUnsavedChangesDialogCancelClicked -> tracker.trackExitModalCancelClick()
            // Accepting closes the screen without restoring chargers. Cancelling only tracks the
            // click, so the edit state stays as it was.
            UserAccessViewEvent.OnUnsavedChangesDialogAcceptClicked -> {
                tracker.trackExitModalAcceptClick()
                sendEvent(UserAccessEffect.CloseScreen)
            }
        }
    }

    /**
     * Order matters, because loadChargers reads user.id from the state that loadUserFromSavedState
     * has just written.
     */
    private fun onScreenOpened() {
        loadUserFromSavedState()
        loadChargers()
    }

    private fun loadUserFromSavedState() = updateState { current ->
        current.copy(user = savedStateHandle.parseUserDetailsArgs())
    }

    private fun loadChargers() {
        // Loading is set before the coroutine starts, so the first open and both retry paths show
        // loading at once.
        updateState { current -> current.copy(screenState = UserDetailsViewState.ScreenState.Loading) }

        viewModelScope.launch {
            // The id is read from the current state, so retries reuse the user parsed when the
            // screen opened.
            val userId = viewState.value.user.id

            when (val result = chargersProvider.getChargers(userId)) {
                is AppResult.Failure -> dispatchError(result.error)
                is AppResult.Success -> {
                    val items = result.value
                    // Both lists get the same items, so there are no changes yet and the back
                    // action can later restore currentChargers from initialChargers.
                    updateState { current ->
                        current.copy(
                            initialChargers = items.toImmutableList(),
                            currentChargers = items.toImmutableList(),
                            screenState = UserDetailsViewState.ScreenState.WithData(),
                        )
                    }
                    tracker.trackUserPageShown(items.size)
                }
            }
        }
    }

    private fun dispatchError(error: AppException) {
        // This is an equality check against InternetConnectionNotAvailable. That case shows the
        // NoInternet screen through onRemoveUserSuccess, and any other error shows the Error
        // screen.
        if (error == AppException.InternetConnectionNotAvailable) {
            onRemoveUserSuccess()
        } else {
            showErrorState(error)
        }
    }

    private fun onRefresh() {
        tracker.trackErrorTryAgainClick()
        loadChargers()
    }

    private fun onReload() {
        tracker.trackNoInternetTryAgainClick()
        loadChargers()
    }

    /**
     * Opens the removal confirmation with loading false. Only confirming switches it to loading
     * true.
     */
    private fun onDismissDialog() {
        tracker.trackRemoveUserClick()
        updateState { current ->
            current.copy(dialogState = UserDetailsViewState.DialogState.Displayed(loading = false))
        }
    }

    private fun onBackClicked() {
        tracker.trackBackTap()
        // The safe cast gives null for Loading, Error and NoInternet, so in those states back
        // always closes the screen.
        val screenState = viewState.value.screenState as? UserDetailsViewState.ScreenState.WithData
        if (screenState?.isEditMode == true) {
            if (viewState.value.isDataChanged) {
                tracker.trackExitModalShown()
                sendEvent(UserAccessEffect.ShowUnsavedChangesDialog)
            } else {
                // With nothing changed, back leaves edit mode and restores the baseline list. The
                // new WithData resets its other flags to their defaults.
                updateState { current ->
                    current.copy(
                        currentChargers = current.initialChargers,
                        screenState = UserDetailsViewState.ScreenState.WithData(
                            isEditMode = false,
                        ),
                    )
                }
            }
        } else {
            sendEvent(UserAccessEffect.CloseScreen)
        }
    }

    private fun onRemoveUserAccessClicked() {
        tracker.trackRemoveCancelClick()
        updateState { current ->
            current.copy(dialogState = UserDetailsViewState.DialogState.None)
        }
    }

    private fun onSaveButtonClicked() {
        // Setting isSaving before the launch marks the save as running until one of the result
        // branches below replaces this state.
        updateState { current ->
            current.copy(
                screenState = UserDetailsViewState.ScreenState.WithData(
                    isEditMode = true,
                    isSaving = true,
                ),
            )
        }

        viewModelScope.launch {
            // Only selected chargers are sent. For example, if two of three chargers are selected,
            // two serial numbers go to the use case and the tracker records 2.
            val chargerIds = viewState.value.currentChargers
                .filter { it.isSelected }
                .map { it.serialNumber }

            tracker.trackSaveChargerAccess(chargerIds.size)

            when (val result = editGroupUserUseCase(viewState.value.user.id, chargerIds)) {
                is AppResult.Success -> {
                    sendEvent(UserAccessEffect.ShowEditChargersSuccessToast)
                    updateState { current -> current.saveSuccess() }
                    tracker.trackSaveChargerAccessSuccess(chargerIds.size)
                }

                is AppResult.Failure -> {
                    if (result.error is AppException.InternetConnectionNotAvailable) {
                        sendEvent(UserAccessEffect.ShowNoInternetAvailableToast)
                        tracker.trackSaveChargerAccessNoInternet()
                    } else {
                        tracker.trackSaveChargerAccessError(result.error.message)
                        sendEvent(UserAccessEffect.ShowSaveErrorToast)
                    }
                    // On failure the screen stays in edit mode and currentChargers is untouched,
                    // so the user's selection stays for another attempt.
                    updateState { current ->
                        current.copy(
                            screenState = UserDetailsViewState.ScreenState.WithData(
                                isEditMode = true,
                                isSaving = false,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * The cast assumes screenState is WithData, as onSaveButtonClicked set it, and throws
     * otherwise. For example, a charger with isSelected true and userHasAccess false comes out
     * with userHasAccess true, and that becomes the new baseline in both lists.
     */
    private fun UserDetailsViewState.saveSuccess(): UserDetailsViewState {
        val updatedChargers = currentChargers
            .map { it.copy(userHasAccess = it.isSelected) }
            .toImmutableList()

        return copy(
            initialChargers = updatedChargers,
            currentChargers = updatedChargers,
            screenState = (screenState as UserDetailsViewState.ScreenState.WithData).copy(
                isEditMode = false,
                isSaving = false,
            ),
        )
    }

    private fun onConfirmRemoveUserAccessClicked() {
        tracker.trackRemoveConfirmationClick()
        // The dialog stays open with loading true while the removal request runs.
        updateState { current ->
            current.copy(dialogState = UserDetailsViewState.DialogState.Displayed(loading = true))
        }

        viewModelScope.launch {
            val userId = viewState.value.user.id

            when (val result = removeGroupUserUseCase(userId)) {
                is AppResult.Success -> {
                    tracker.trackRemoveUserSuccess()
                    updateState { current ->
                        current.copy(dialogState = UserDetailsViewState.DialogState.None)
                    }
                    sendEvent(UserAccessEffect.UserAccessRemoved)
                }

                is AppResult.Failure -> {
                    // The dialog is closed on both outcomes before the effect that matches the
                    // error is sent.
                    updateState { current ->
                        current.copy(dialogState = UserDetailsViewState.DialogState.None)
                    }
                    if (result.error is AppException.InternetConnectionNotAvailable) {
                        tracker.trackRemoveUserNoInternet()
                        sendEvent(UserAccessEffect.ShowNoInternetConnection)
                    } else {
                        tracker.trackRemoveUserError(result.error.message)
                        sendEvent(UserAccessEffect.ShowSomethingWentWrong)
                    }
                }
            }
        }
    }

    /**
     * Used for every load failure except no internet, and reports the error message before showing
     * the Error screen.
     */
    private fun showErrorState(error: AppException) {
        tracker.trackUserPageLoadErrorShown()
        tracker.trackUserPageLoadError(error.message)
        updateState { current ->
            current.copy(screenState = UserDetailsViewState.ScreenState.Error)
        }
    }

    /**
     * Despite its name, this handles only the no-internet load failure, tracking it and showing
     * the NoInternet screen.
     */
    private fun onRemoveUserSuccess() {
        tracker.trackUserPageNoInternetShown()
        tracker.trackUserPageLoadNoInternet()
        updateState { current ->
            current.copy(screenState = UserDetailsViewState.ScreenState.NoInternet)
        }
    }

    /**
     * Enters edit mode with a fresh WithData, so isSaving takes its default. It differs from
     * onAccessChargersClicked only by the tracking call.
     */
    private fun onRetry() {
        tracker.trackEditUserAccessClick()
        updateState { current ->
            current.copy(
                screenState = UserDetailsViewState.ScreenState.WithData(
                    isEditMode = true,
                ),
            )
        }
    }

    private fun onAccessChargersClicked() {
        updateState { current ->
            current.copy(
                screenState = UserDetailsViewState.ScreenState.WithData(
                    isEditMode = true,
                ),
            )
        }
    }

    /**
     * Only the charger whose serial number matches has its selection flipped. An unknown id leaves the list
     * unchanged.
     */
    private fun onChargerToggled(chargerId: Long) {
        // Only currentChargers is rebuilt, and initialChargers keeps the baseline for reverting.
        // For example, with serials 1 and 2 selected false and true, toggling 2 gives false and
        // false.
        updateState { current ->
            current.copy(
                currentChargers = current.currentChargers
                    .map { charger ->
                        if (charger.serialNumber == chargerId) charger.copy(isSelected = !charger.isSelected) else charger
                    }
                    .toImmutableList(),
            )
        }
    }
}
