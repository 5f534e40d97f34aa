/*
 * Drives a dialog that offers to save the user's profile as an installer: each DialogAction from
 * the UI reaches handleAction, which saves, skips or closes. State lives in a delegated store that
 * starts as Configuration(). Saving sets Configuration(true), then moves to Confirmation with the
 * user_name saved-state argument, or back to Configuration(false) with a one-off error event.
 * Analytics record the dialog being shown, each user choice and each save outcome. Work runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package app.dalvavik.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog4.DialogAction
import app.dialog4.DialogState
import app.dialog4.ScreenEvent
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch
import settings.accounttype.AccountTypeAnalytics
import user.UserType
import user.profile.domain.SaveUserProfileUseCase
import app.installer.InstallerIdentityUseCase

@Suppress("TooManyFunctions")
class PritaRexViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val setUserProfile: SaveUserProfileUseCase,
    private val resetIdentifyUserAsInstallerData: InstallerIdentityUseCase,
    private val tracker: AccountTypeAnalytics
) : ViewModel(),
    ViewStateHolder<DialogState> by ViewStateStore(
        DialogState.Configuration()
    ),
    ViewEventSource<ScreenEvent> by ViewModelEvents(),
    ActionHandler<DialogAction> {

    /**
     * Shown is tracked once per ViewModel instance, so a configuration change that keeps the
     * ViewModel does not count it again.
     */
    init {
        tracker.trackPotentialInstallerShown()
    }

    private fun saveTheUserAsInstaller() {
        tracker.trackPotentialInstallerConfirm()
        // Configuration(true) is set before the coroutine starts, so the UI changes as soon as the
        // save begins.
        setState(DialogState.Configuration(true))
        viewModelScope.launch {
            val result = setUserProfile.save(UserType.INSTALLER)
            if (result is AppResult.Success) {
                tracker.trackSaveSuccess()
                val userName = savedStateHandle.get<String>("user_name")
                // A missing user_name argument falls back to an empty string instead of failing.
                setState(DialogState.Confirmation(userName ?: ""))
            }
            if (result is AppResult.Failure) {
                val error = result.error
                // On failure the flag set at the start is cleared before the error event is sent.
                setState(DialogState.Configuration(false))
                // Only a missing connection gets its own event; every other error is tracked with
                // its message and shown as a generic error.
                when (error) {
                    is AppException.InternetConnectionNotAvailable -> {
                        tracker.trackSaveErrorNoConnection()
                        sendEvent(ScreenEvent.ShowNoInternetConnectionError)
                    }
                    else -> {
                        tracker.trackSaveError(error.message)
                        sendEvent(ScreenEvent.ShowGenericError)
                    }
                }
            }
        }
    }

    private fun skipFlow() {
        tracker.trackPotentialInstallerSkip()
        viewModelScope.launch {
            // The screen closes only after this call finishes.
            resetIdentifyUserAsInstallerData.identifyUserAsInstaller()
            sendEvent(ScreenEvent.CloseScreen)
        }
    }

    override fun handleAction(action: DialogAction) {
        when (action) {
            DialogAction.OnSave -> saveTheUserAsInstaller()
            DialogAction.OnSkip -> skipFlow()
            // Confirm only closes the screen, because the profile was already saved when
            // Confirmation was shown.
            DialogAction.OnConfirm -> sendEvent(ScreenEvent.CloseScreen)
        }
    }
}
