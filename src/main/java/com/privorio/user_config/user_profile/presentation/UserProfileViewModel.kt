/*
 * Holds the user profile screen state, which chooses between end user and installer. handleAction
 * receives each UI event and either mutates the view state through the store or emits one-off
 * effects. OnCreate loads the profile into both initialData and currentData. Selection events
 * change only currentData. Saving an installer profile needs a confirmation alert first, while an
 * end user profile saves immediately. Analytics tags most actions with the account type derived
 * from currentData.
 */
package com.privorio.user_config.user_profile.presentation

import app.accounttype.AccountType
import app.accounttype.AccountTypeAnalytics
import app.accounttype.AccountTypeSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privorio.user_config.user_profile.presentation.UserProfileViewState.LoadState
import app.error4.AppException as PrivorioException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.profile.domain.FetchUserProfileUseCase
import user.profile.domain.SaveUserProfileUseCase
import app.result.OperationResult as PrivorioResult
import timing.minimumWaitingTime
import user.UserType
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

class UserProfileViewModel(
    private val getUserProfileUseCase: FetchUserProfileUseCase,
    private val setUserProfileUseCase: SaveUserProfileUseCase,
    private val tracker: AccountTypeAnalytics,
) :
    ViewModel(),
    ActionHandler<UserProfileEvent>,
    ViewStateHolder<UserProfileViewState>,
    ViewEventSource<UserProfileEffect> {

    /**
     * Single source of view state: reads go through viewState, and writes go through setState and
     * updateState.
     */
    private val viewStateStore: ViewStateStore<UserProfileViewState> =
        ViewStateStore(UserProfileViewState())
    /**
     * Carries one-off effects such as dialogs, toasts and navigation, separate from the persistent
     * state.
     */
    private val eventChannel = ViewModelEvents<UserProfileEffect>()
    private val source = AccountTypeSource.PROFILE

    /**
     * Reads currentData, so tracking reflects the unsaved selection rather than the loaded one.
     */
    private fun resolveTrackingType(): AccountType =
        viewState.value.currentData.toTrackingType()

    /**
     * Sets Loading, then either Loaded with identical initial and current data, or LoadError. Both
     * OnCreate and OnTryAgainClick call it.
     */
    private fun loadUserProfile() {
        viewModelScope.launch {
            updateState { it.copy(state = LoadState.Loading) }
            when (val result = getUserProfileUseCase.fetch()) {
                is PrivorioResult.Success -> {
                    // Example: a fetched INSTALLER gives isProfileInstaller true and
                    // isProfileEndUser false, and any other UserType gives the reverse.
                    val isProfileInstaller = result.value == UserType.INSTALLER
                    updateState {
                        it.copy(
                            state = LoadState.Loaded,
                            initialData = UserProfileUiModel(
                                isProfileEndUser = !isProfileInstaller,
                                isProfileInstaller = isProfileInstaller,
                            ),
                            currentData = UserProfileUiModel(
                                isProfileEndUser = !isProfileInstaller,
                                isProfileInstaller = isProfileInstaller,
                            ),
                        )
                    }
                    // Tracked after updateState, so resolveTrackingType sees the freshly loaded
                    // data.
                    tracker.trackScreen(source, resolveTrackingType())
                }

                is PrivorioResult.Failure -> {
                    updateState { it.copy(state = LoadState.LoadError) }
                    tracker.trackScreenLoadError()
                    tracker.trackLoadFailed(result.error.message)
                }
            }
        }
    }

    /**
     * Back handling in order of priority: an open installer alert is only closed, unsaved changes
     * raise a dialog, and otherwise the screen navigates back.
     */
    private fun onDiscardClicked() {
        tracker.trackTapBack(source, resolveTrackingType())
        if (viewState.value.showInstallerProfileAlert) {
            tracker.trackBackInstaller(source)
            updateState { it.copy(showInstallerProfileAlert = false) }
        } else if (viewState.value.hasChanges()) {
            sendEvent(UserProfileEffect.ShowUnsavedChangesDialog)
            tracker.trackExitModal(source, resolveTrackingType())
        } else {
            sendEvent(UserProfileEffect.NavigateBack)
        }
    }

    private fun saveUserProfile(userType: UserType) {
        // Tracked before the coroutine starts, using the selection at tap time.
        tracker.trackSave(source, resolveTrackingType())
        viewModelScope.launch {
            updateState { it.copy(state = LoadState.Saving) }

            // The save call runs inside minimumWaitingTime with the 2000L constant, and its result
            // decides the branch.
            when (val result = minimumWaitingTime(MINIMUM_WAITING_TIME_IN_SAVE_USER_PROFILE) {
                setUserProfileUseCase.save(userType)
            }) {
                is PrivorioResult.Success -> {
                    tracker.trackSaveSuccess(source, resolveTrackingType())
                    // The state stays Saving on success, so the screen responds only to the
                    // OnSaveSuccess effect.
                    sendEvent(UserProfileEffect.OnSaveSuccess)
                }

                is PrivorioResult.Failure -> {
                    val error = result.error
                    // A missing connection gets its own toast, and every other error shows the
                    // generic save error.
                    if (error is PrivorioException.InternetConnectionNotAvailable) {
                        sendEvent(UserProfileEffect.ShowNoInternetAvailableToast)
                    } else {
                        sendEvent(UserProfileEffect.ShowSaveError)
                    }
                    // Returns to Loaded and closes the installer alert so the user can try again.
                    updateState { it.copy(state = LoadState.Loaded, showInstallerProfileAlert = false) }
                    // A null message is tracked as an empty string.
                    tracker.trackSaveError(error.message ?: "", resolveTrackingType())
                }
            }
        }
    }

    override fun sendEvent(event: UserProfileEffect) = eventChannel.sendEvent(event)

    override fun consumeEvent(
        event: UserProfileEffect?,
        eventToConsumeCallback: (UserProfileEffect) -> Unit,
    ) = eventChannel.consumeEvent(event, eventToConsumeCallback)

    override fun handleAction(action: UserProfileEvent) {
        when (action) {
            is UserProfileEvent.OnCreate -> loadUserProfile()

            UserProfileEvent.OnEndUserProfileSelected,
            UserProfileEvent.OnInstallerProfileSelected,
            -> updateState {
                // Exactly one flag is true, chosen by which event arrived. For example,
                // OnInstallerProfileSelected gives isProfileEndUser false and isProfileInstaller
                // true. initialData is left untouched.
                val currentData = UserProfileUiModel(
                    isProfileEndUser = action is UserProfileEvent.OnEndUserProfileSelected,
                    isProfileInstaller = action is UserProfileEvent.OnInstallerProfileSelected,
                )
                it.copy(currentData = currentData)
            }

            // An end user profile saves immediately. An installer profile only opens the alert,
            // and the save waits for OnInstallerProfileAlertConfirmClick.
            UserProfileEvent.OnSaveClick ->
                when (val type = viewState.value.currentData.toUserType()) {
                    UserType.END_USER -> saveUserProfile(type)

                    UserType.INSTALLER -> updateState {
                        it.copy(showInstallerProfileAlert = true)
                    }
                }

            UserProfileEvent.OnInstallerProfileAlertConfirmClick -> {
                tracker.trackConfirmInstaller(source)
                saveUserProfile(UserType.INSTALLER)
            }

            UserProfileEvent.OnTryAgainClick -> {
                tracker.trackTryAgain()
                loadUserProfile()
            }

            UserProfileEvent.OnBackClick -> onDiscardClicked()

            // Leaves without saving the changed selection.
            UserProfileEvent.OnUnsavedChangesDialogAcceptClicked -> {
                tracker.trackExitModalAccept(source, resolveTrackingType())
                sendEvent(UserProfileEffect.NavigateBack)
            }

            // Only tracks the cancel and leaves the state unchanged.
            UserProfileEvent.OnUnsavedChangesDialogCancelClicked ->
                tracker.trackExitModalCancel(source, resolveTrackingType())
        }
    }

    override fun setState(newState: UserProfileViewState) = viewStateStore.setState(newState)

    override fun updateState(function: (UserProfileViewState) -> UserProfileViewState) =
        viewStateStore.updateState(function)

    override val viewState: StateFlow<UserProfileViewState> get() = viewStateStore.viewState

    override fun getEvents(): Flow<UserProfileEffect?> = eventChannel.getEvents()

    /**
     * Only isProfileInstaller decides the result, so a model with both flags false maps to
     * END_USER.
     */
    private fun UserProfileUiModel.toUserType() =
        when {
            isProfileInstaller -> UserType.INSTALLER
            else -> UserType.END_USER
        }

    /**
     * Same rule as toUserType, but it yields the analytics account type.
     */
    private fun UserProfileUiModel.toTrackingType() =
        when {
            isProfileInstaller -> AccountType.INSTALLER
            else -> AccountType.END_USER
        }

    private companion object {
        /**
         * Passed to minimumWaitingTime on every save.
         */
        private const val MINIMUM_WAITING_TIME_IN_SAVE_USER_PROFILE = 2000L
    }
}
