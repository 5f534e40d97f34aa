/*
 * Turns user actions from the network settings screen into a state stream and a one-shot event
 * stream. On Load it asks three compatibility use cases which connection types the charger
 * supports and publishes that list as the new state. Back, Apply, Save and Cancel each emit one
 * matching event, and every action except Cancel is reported to the tracker first. State starts as
 * an empty list, so observers see no types until Load is handled. Events go through an
 * EventChannel that observers pass back via consumeEvent.
 */
package com.privorio.obmerel.charger_connectivity.network.presentation

import androidx.lifecycle.ViewModel
import com.privorio.obmerel.charger_connectivity.network.presentation.ChargerNetworkSettingsState.ConnectivityType
import ethernet.IsEthernetCompatibleUseCase
import gsm.IsGsmCompatibleUseCase
import streams.EventStream
import streams.StateStream
import tracking.ChargerNetworkSettingsTracker
import viewmodel.EventChannel
import viewmodel.EventfulViewModel
import viewmodel.StateHolder
import viewmodel.StatefulViewModel
import wifi.IsWifiCompatibleUseCase

class ChargerNetworkSettingsViewModel(
    private val isWifiCompatibleUseCase: IsWifiCompatibleUseCase,
    private val isGsmCompatibleUseCase: IsGsmCompatibleUseCase,
    private val isEthernetCompatibleUseCase: IsEthernetCompatibleUseCase,
    private val tracker: ChargerNetworkSettingsTracker
) : ViewModel(), StatefulViewModel<ChargerNetworkSettingsState>,
    EventfulViewModel<ChargerNetworkSettingsEvent> {

    /**
     * Seeded with an empty list, so the screen shows no options before the first Load.
     */
    private val stateHolder = StateHolder(ChargerNetworkSettingsState(emptyList()))
    private val eventChannel = EventChannel<ChargerNetworkSettingsEvent>()

    override val state: StateStream<ChargerNetworkSettingsState>
        get() = stateHolder.state
    override val events: EventStream<ChargerNetworkSettingsEvent>
        get() = eventChannel.events

    /**
     * The order of the checks fixes the display order: Wi-Fi, then Ethernet, then mobile. For
     * example, if only Wi-Fi and GSM report compatible, the result is [WIFI, MOBILE]. Every call
     * queries all three use cases again, because nothing is cached.
     */
    private fun collectAvailableTypes(): List<ConnectivityType> {
        val result = mutableListOf<ConnectivityType>()
        if (isWifiCompatibleUseCase.execute()) {
            result.add(ConnectivityType.WIFI)
        }
        if (isEthernetCompatibleUseCase.execute()) {
            result.add(ConnectivityType.ETHERNET)
        }
        // GSM compatibility is exposed to the screen as the MOBILE type.
        if (isGsmCompatibleUseCase.execute()) {
            result.add(ConnectivityType.MOBILE)
        }
        return result
    }

    fun onAction(action: ChargerNetworkSettingsAction) {
        when (action) {
            // The screen load is tracked before the probes run. Each Load replaces the whole state
            // rather than merging with the previous list.
            ChargerNetworkSettingsAction.Load -> {
                tracker.trackScreenLoaded()
                updateState(
                    ChargerNetworkSettingsState(availableConnectivityTypes = collectAvailableTypes())
                )
            }

            ChargerNetworkSettingsAction.Back -> {
                tracker.trackBack()

                sendEvent(ChargerNetworkSettingsEvent.NavigateBack)
            }

            ChargerNetworkSettingsAction.Apply -> {
                tracker.trackApply()

                sendEvent(ChargerNetworkSettingsEvent.Applied)
            }

            ChargerNetworkSettingsAction.Save -> {
                tracker.trackSave()

                sendEvent(ChargerNetworkSettingsEvent.Saved)
            }

            // Cancel is the only action that emits an event without a tracker call.
            ChargerNetworkSettingsAction.Cancel -> {
                sendEvent(ChargerNetworkSettingsEvent.Cancelled)
            }
        }
    }

    override fun updateState(newState: ChargerNetworkSettingsState) {
        stateHolder.updateState(newState)
    }

    override fun sendEvent(event: ChargerNetworkSettingsEvent) {
        eventChannel.sendEvent(event)
    }

    /**
     * Hands the observed event and the handling callback to the same channel that sendEvent writes
     * to.
     */
    override fun consumeEvent(
        event: ChargerNetworkSettingsEvent?,
        eventToConsumeCallback: (ChargerNetworkSettingsEvent) -> Unit
    ) {
        eventChannel.consumeEvent(event, eventToConsumeCallback)
    }
}
