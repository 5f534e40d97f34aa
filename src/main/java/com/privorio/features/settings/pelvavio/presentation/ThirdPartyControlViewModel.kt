/*
 * Backs a settings screen that loads remote access partners, lets the user switch each one on or
 * off, and saves the edited list. Every user action enters through onAction, which either records
 * a tracker call, changes state directly, or starts a load, save or toggle flow. Screen data lives
 * in one state flow, and one-off signals go through a separate event flow. The state holds two
 * partner lists: remotePartners as last loaded, and partners as currently edited. A failed save
 * uses the loaded list to put back the entries the error names.
 */
package com.privorio.features.settings.pelvavio.presentation

import usecase.GetRemoteAccessPartnersUseCase
import usecase.SetRemoteAccessPartnersUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import mapper.RemoteAccessPartnerMapper
import tracking.ThirdPartyControlTracker
import app.result.OperationResult as Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.domain.connectivity.EvsaTraStatusUseCase as IsInternetAvailableUseCase
import viewmodel.EventChannel
import viewmodel.EventfulViewModel
import viewmodel.StateHolder
import viewmodel.StatefulViewModel

/**
 * The mapper converts between loaded partner data and the state's partner list, and turns the
 * edited list into save requests.
 */
internal class ThirdPartyControlViewModel(
    private val getRemoteAccessPartners: GetRemoteAccessPartnersUseCase,
    private val isInternetAvailableUseCase: IsInternetAvailableUseCase,
    private val setRemoteAccessToPartners: SetRemoteAccessPartnersUseCase,
    private val remoteAccessPartnerMapper: RemoteAccessPartnerMapper,
    private val tracker: ThirdPartyControlTracker
) : ViewModel(),
    StatefulViewModel<ThirdPartyControlState>,
    EventfulViewModel<ThirdPartyControlEvent> {

    /**
     * All state writes go through this holder via setState or updateState, so the exposed state
     * always reflects the last transform.
     */
    private val stateHolder = StateHolder(
        initialState = ThirdPartyControlState()
    )

    /**
     * Carries one-shot events such as navigation and save outcomes, separate from the persistent
     * state.
     */
    private val eventChannel = EventChannel<ThirdPartyControlEvent>()

    override val state: StateFlow<ThirdPartyControlState>
        get() = stateHolder.state
    override val events: Flow<ThirdPartyControlEvent>
        get() = eventChannel.events

    /**
     * When isEvsaTraEnabled returns false, the status goes straight to Ready and no fetch is made.
     * Otherwise the status shows Loading until the fetch result is applied.
     */
    private fun loadThirdPartyControlConfiguration() {
        viewModelScope.launch {
            if (!isInternetAvailableUseCase.isEvsaTraEnabled()) {
                tracker.trackConfigurationOffline()
                tracker.trackConfigurationDisabled()
                // Only the status changes here, so any partners already in state are kept.
                updateState { copy(status = ThirdPartyControlState.Status.Ready) }
                return@launch
            }

            updateState { copy(status = ThirdPartyControlState.Status.Loading) }

            val result = getRemoteAccessPartners.execute()
            if (result is Outcome.Success) {
                val partners = remoteAccessPartnerMapper.toPartners(result.value)
                updateState {
                    // Both lists start out identical and hasChanges is false. remotePartners is
                    // the baseline that a failed save restores from.
                    copy(
                        status = ThirdPartyControlState.Status.Enabled(hasChanges = false),
                        remotePartners = partners,
                        partners = partners
                    )
                }

                if (partners.isEmpty()) {
                    tracker.trackEmptyPartners()
                    tracker.trackEmptyPartnersShown()
                } else {
                    tracker.trackPartnersLoaded()
                }
            }

            if (result is Outcome.Failure) {
                tracker.trackLoadError(result.error.message)
                tracker.trackLoadFailed()
                // A failed load changes only the status to Idle, leaving the previous partner
                // lists in place.
                updateState { copy(status = ThirdPartyControlState.Status.Idle) }
            }
        }
    }

    private fun saveThirdPartyControlConfiguration() {
        // The status is set before the coroutine starts, so the screen shows a pending change
        // before the save call returns.
        updateState { copy(status = ThirdPartyControlState.Status.Enabled(hasChanges = true)) }
        viewModelScope.launch {
            if (!isInternetAvailableUseCase.isEvsaTraEnabled()) {
                tracker.trackSaveOffline()
                updateState { copy(status = ThirdPartyControlState.Status.Enabled(hasChanges = false)) }
                sendEvent(ThirdPartyControlEvent.SaveSucceeded)
                return@launch
            }

            // Requests are built from the edited partners as they stand when the coroutine runs,
            // not when Save was tapped.
            val requests = remoteAccessPartnerMapper.toRequests(state.value.partners)
            val result = setRemoteAccessToPartners.execute(requests)
            if (result is Outcome.Success) {
                tracker.trackSaveSucceeded()
                sendEvent(ThirdPartyControlEvent.NavigateBack)
            }

            if (result is Outcome.Failure) {
                val error = result.error
                tracker.trackSaveFailed()
                // Restore the partners listed in the error to their loaded values
                updateState {
                    copy(
                        status = ThirdPartyControlState.Status.Enabled(hasChanges = false),
                        partners = this@ThirdPartyControlViewModel.state.value.partners.map {
                            // Example: the edited list has A and B both on, the loaded list has
                            // both off, and failedPartnerIds is [B]. A stays on and B goes back to
                            // off. A failed id with no loaded match keeps its edited value.
                            if (error.failedPartnerIds.contains(it.id)) {
                                it.copy(enabled = remotePartners.firstOrNull { remote -> remote.id == it.id }?.enabled ?: it.enabled)
                            } else it
                        }
                    )
                }
                sendEvent(ThirdPartyControlEvent.SaveFailed)
            }
        }
    }

    private fun toggleEnabled() {
        tracker.trackEnableToggled()
        // An enabled state asks the screen to confirm with ConfirmDiscard, while a disabled one
        // navigates back straight away.
        if (state.value.isEnabled) {
            tracker.trackEnableConfirmed()
            sendEvent(ThirdPartyControlEvent.ConfirmDiscard)
        } else {
            sendEvent(ThirdPartyControlEvent.NavigateBack)
        }
    }

    /**
     * Refresh, Retry and Reconnect differ only in their tracker call before running the same load.
     * Leave only records a tracker call.
     */
    fun onAction(action: ThirdPartyControlAction) {
        when (action) {
            ThirdPartyControlAction.Load -> loadThirdPartyControlConfiguration()
            ThirdPartyControlAction.Refresh -> {
                tracker.trackRefresh()
                loadThirdPartyControlConfiguration()
            }
            ThirdPartyControlAction.Retry -> {
                tracker.trackRetry()
                loadThirdPartyControlConfiguration()
            }
            ThirdPartyControlAction.Reconnect -> {
                tracker.trackReconnect()
                loadThirdPartyControlConfiguration()
            }
            ThirdPartyControlAction.Leave -> tracker.trackLeave()
            ThirdPartyControlAction.EnableToggled -> toggleEnabled()
            ThirdPartyControlAction.Discard -> {
                tracker.trackDiscard()
                sendEvent(ThirdPartyControlEvent.NavigateBack)
            }
            ThirdPartyControlAction.Save -> {
                tracker.trackSave()
                saveThirdPartyControlConfiguration()
            }
            is ThirdPartyControlAction.PartnerToggled -> updateState {
                copy(
                    partners = partners.map {
                        if (it.id == action.id) it.copy(enabled = action.enabled) else it
                    }
                )
            }
        }
    }

    override fun setState(newState: ThirdPartyControlState) {
        stateHolder.setState(newState)
    }

    /**
     * Applies the transform to the current state inside the holder. The load and save flows both
     * use it, as do partner edits.
     */
    fun updateState(transform: ThirdPartyControlState.() -> ThirdPartyControlState) {
        stateHolder.update(transform)
    }

    override fun sendEvent(event: ThirdPartyControlEvent) = eventChannel.sendEvent(event)

    /**
     * Delegates to the channel, which passes the event to the callback.
     */
    override fun consumeEvent(
        event: ThirdPartyControlEvent?,
        eventToConsumeCallback: (ThirdPartyControlEvent) -> Unit
    ) = eventChannel.consumeEvent(event, eventToConsumeCallback)
}
