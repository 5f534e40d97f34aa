/*
 * Drives the account-type screen. handleAction either switches between the select and confirm
 * states in the delegated state store or sends navigation events through a private event queue.
 * Choosing personal goes straight to registration as END_USER. Choosing professional first moves
 * to the confirmation state, and only confirming there navigates as INSTALLER. Back from
 * confirmation returns to selection; back from selection sends NavigateBack.
 */
package com.privorio.login.presentation.user_profile

import androidx.lifecycle.ViewModel
import user.UserType
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

class UserProfileViewModel(
    private val tracker: UserProfileTracker
) : ViewModel(),
    ActionHandler<UserProfileAction>,
    ViewEventSource<UserProfileEvent>,
    ViewStateHolder<UserProfileState> by ViewStateStore(initialState = UserProfileState.SelectProfile)
{
    private val eventHandler = ViewModelEvents<UserProfileEvent>()

    init {
        // Runs once for each view model instance, so a screen kept across configuration changes is
        // tracked as viewed only once.
        tracker.trackAccountTypeViewed()
    }

    /**
     * Handles OnBackClick. In the confirmation step it steps back to selection without navigating.
     * In any other state it asks the screen to leave.
     */
    private fun onContinueClicked() =
        if (viewState.value == UserProfileState.ConfirmProfessionalAccountChoice) {
            tracker.trackBackClick()
            updateState { UserProfileState.SelectProfile }
        } else {
            sendEvent(UserProfileEvent.NavigateBack)
        }

    private fun onPersonalSelected() {
        tracker.trackPersonalSelected()
        sendEvent(UserProfileEvent.NavigateToRegisterForm(UserType.END_USER))
    }

    private fun onInstallerSelected() {
        tracker.trackInstallerConfirmed()
        sendEvent(UserProfileEvent.NavigateToRegisterForm(UserType.INSTALLER))
    }

    private fun onProfessionalSelected() {
        tracker.trackInstallerSelected()
        updateState { UserProfileState.ConfirmProfessionalAccountChoice }
    }

    override fun sendEvent(event: UserProfileEvent) = eventHandler.sendEvent(event)

    override fun consumeEvent(
        event: UserProfileEvent?,
        eventToConsumeCallback: (UserProfileEvent) -> Unit
    ) = eventHandler.consumeEvent(event, eventToConsumeCallback)

    override fun handleAction(action: UserProfileAction) {
        when (action) {
            UserProfileAction.OnBackClick -> onContinueClicked()
            UserProfileAction.OnPersonalAccountSelected -> onPersonalSelected()
            UserProfileAction.OnInstallerChoiceConfirmed -> onInstallerSelected()
            UserProfileAction.OnProfessionalInstallerSelected -> onProfessionalSelected()
        }
    }

    override fun getEvents() = eventHandler.getEvents()

}
