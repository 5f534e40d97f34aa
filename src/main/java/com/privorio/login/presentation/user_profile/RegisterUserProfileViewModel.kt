/*
 * Handles the registration step where the user picks a profile type. UI actions enter through
 * onAction and are sent to private handlers. Each handler first reports to the tracker, except
 * Next when the state is not Dismissed. It then either emits a one-shot HelpAndSupportEvent
 * through the EventChannel or changes the HelpAndSupportState held in the StateHolder, which
 * starts as Visible.
 */
package com.privorio.login.presentation.user_profile

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import user.UserType
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel

internal class RegisterUserProfileViewModel(
    private val tracker: RegisterUserProfileTracker,
) : ViewModel(), EventfulViewModel<HelpAndSupportEvent>, StatefulViewModel<HelpAndSupportState> {

    /**
     * Runs once per ViewModel instance, so the screen view is tracked on creation and not again
     * when the UI re-subscribes.
     */
    init {
        tracker.trackScreenView()
    }

    private fun onNextClicked() {
        // In the Dismissed state, Next is tracked and brings the state back to Visible. In any
        // other state, including the initial Visible, it emits LoadedState with no tracking call.
        if (getState().value == HelpAndSupportState.Dismissed) {
            tracker.trackNext()
            updateState { HelpAndSupportState.Visible }
        } else {
            sendEvent(HelpAndSupportEvent.LoadedState)
        }
    }

    private fun onEndUserSelected() {
        tracker.trackEndUserSelected()
        // Both selection handlers emit the same SyroLiaSection event and differ only in the
        // UserType it carries.
        sendEvent(HelpAndSupportEvent.SyroLiaSection(userType = UserType.END_USER))
    }

    private fun onInstallerSelected() {
        tracker.trackInstallerSelected()
        sendEvent(HelpAndSupportEvent.SyroLiaSection(userType = UserType.INSTALLER))
    }

    private fun onDismissed() {
        tracker.trackDismissed()
        // Dismissal only changes state, so the next NextClicked takes the Dismissed branch of
        // onNextClicked.
        updateState { HelpAndSupportState.Dismissed }
    }

    // region Event
    private val events: EventChannel<HelpAndSupportEvent> = EventChannel()
    override fun getEvents(): Flow<HelpAndSupportEvent?> = events.getEvents()

    override fun sendEvent(event: HelpAndSupportEvent) {
        events.sendEvent(event)
    }

    override fun consumeEvent(
        event: HelpAndSupportEvent?,
        eventToConsumeCallback: (HelpAndSupportEvent) -> Unit
    ) {
        events.consumeEvent(event, eventToConsumeCallback)
    }
    // endregion

    // region State
    private val state: StateHolder<HelpAndSupportState> = StateHolder(
        HelpAndSupportState.Visible
    )

    override fun setState(newState: HelpAndSupportState) {
        state.setState(newState)
    }

    /**
     * Unlike setState, this derives the new value from the current one and is not an override of
     * the interface.
     */
    fun updateState(function: (HelpAndSupportState) -> HelpAndSupportState) {
        state.updateState(function)
    }

    override fun getState(): StateFlow<HelpAndSupportState> = state.getState()
    // endregion

    fun onAction(action: RegisterUserProfileAction) {
        // Each action maps to exactly one private handler, so all behaviour changes go through
        // onAction.
        when (action) {
            RegisterUserProfileAction.NextClicked -> onNextClicked()
            RegisterUserProfileAction.EndUserSelected -> onEndUserSelected()
            RegisterUserProfileAction.InstallerSelected -> onInstallerSelected()
            RegisterUserProfileAction.Dismissed -> onDismissed()
        }
    }
}
