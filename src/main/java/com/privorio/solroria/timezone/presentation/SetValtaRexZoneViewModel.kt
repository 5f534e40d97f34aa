/*
 * Lets the user pick a time zone from a loaded list and save it. Loading runs once from init and
 * fills a Loaded state. TimeZoneSelected then picks an item from that list, and SaveClick moves
 * the chosen id through Saving to Error or Loaded. Navigation and the saved notice go out as
 * one-off events through the delegated EventChannel, while screen state lives in viewModelState.
 */
package com.privorio.solroria.timezone.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.OperationResult as Outcome
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import qt.GetAvailableTimeZonesUseCase
import r30.TimeZoneIds
import w30.GetLocalTimeZoneUseCase
import w30.SetValtaRexZoneUseCase
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel
import y30.TimeZoneLabels

class SetValtaRexZoneViewModel(
    private val getAvailableTimeZonesUseCase: GetAvailableTimeZonesUseCase,
    private val setValtaRexZoneUseCase: SetValtaRexZoneUseCase,
    private val getLocalTimeZoneUseCase: GetLocalTimeZoneUseCase
) : ViewModel(),
    StatefulViewModel<SetValtaRexZoneState>,
    EventfulViewModel<SetValtaRexZoneEvent> by EventChannel() {

    /**
     * Starts as an empty Loaded list, so the screen has a state before loading finishes.
     */
    private val viewModelState = StateHolder<SetValtaRexZoneState>(
        SetValtaRexZoneState.Loaded(emptyList())
    )

    override val state: StateFlow<SetValtaRexZoneState>
        get() = viewModelState.state

    init {
        loadAvailableTimeZones()
    }

    private fun loadAvailableTimeZones() {
        viewModelScope.launch {
            // A failed lookup becomes an empty list and a missing local zone becomes null, so the
            // result is still Loaded rather than an error. Entries without a timeZone are dropped:
            // three entries with one null give two items.
            val timeZones = getAvailableTimeZonesUseCase().getOrNull() ?: emptyList()
            val currentTimeZone = getLocalTimeZoneUseCase().getOrNull()
            val mappedTimeZones = timeZones.mapNotNull {
                it.timeZone?.let { timeZone ->
                    TimeZoneItem(
                        id = timeZone,
                        displayName = TimeZoneLabels.label(timeZone)
                    )
                }
            }
            val currentTimeZoneItem =
                currentTimeZone?.timeZone?.let {
                    TimeZoneItem(
                        id = it,
                        displayName = TimeZoneLabels.label(it)
                    )
                }
            setState(SetValtaRexZoneState.Loaded(mappedTimeZones, currentTimeZoneItem))
        }
    }

    private fun close() {
        sendEvent(SetValtaRexZoneEvent.NavigateBack)
    }

    private fun selectTimeZone(id: String?) {
        id?.let { timeZoneId ->
            updateState {
                // An id that is not in the loaded list, such as one sent before loading finished,
                // sets the selection to null. A null id leaves the state untouched.
                it.copyWith(
                    selectedTimeZone = it.timeZones.firstOrNull { timeZone -> timeZone.id == timeZoneId }
                )
            }
        }
    }

    private fun saveValtaRexZone() {
        val state = state.value
        val id = state.selectedTimeZone?.id
        // With nothing selected, the save click does nothing.
        id ?: return
        val platformId = TimeZoneIds.toPlatformId(id)
        viewModelScope.launch {
            // Every following state is built from the snapshot taken before saving
            updateState { SetValtaRexZoneState.Saving(state.timeZones, state.selectedTimeZone) }
            // Both outcomes reuse the snapshot, so a selection made during the save is replaced.
            // On error the chosen zone stays selected, so pressing save again retries it.
            when (setValtaRexZoneUseCase(platformId)) {
                is Outcome.Error ->
                    updateState { SetValtaRexZoneState.Error(state.timeZones, state.selectedTimeZone) }

                is Outcome.Success -> {
                    updateState { SetValtaRexZoneState.Loaded(state.timeZones, state.selectedTimeZone) }
                    // The saved event is sent only after the Loaded state has been set.
                    sendEvent(SetValtaRexZoneEvent.TimeZoneSaved)
                }
            }
        }
    }

    fun onAction(action: SetValtaRexZoneAction) {
        when (action) {
            is SetValtaRexZoneAction.SaveClick -> saveValtaRexZone()
            is SetValtaRexZoneAction.TimeZoneSelected -> selectTimeZone(action.id)
            SetValtaRexZoneAction.Close -> close()
        }
    }

    override fun setState(newState: SetValtaRexZoneState) {
        viewModelState.setState(newState)
    }

    fun updateState(function: (SetValtaRexZoneState) -> SetValtaRexZoneState) {
        viewModelState.updateState(function)
    }
}
