/*
 * Builds a screen state from the handler's current state and turns user actions into state edits,
 * tracking calls and one-off events. State lives in the StateHolder delegate and starts as
 * Loading. Construction records the screen view and then copies the handler's state once; later
 * handler changes are not picked up. handleAction routes every action: two of them edit a held
 * Status, and the rest track and emit events through eventChannel.
 */
package com.privorio.zenririx.power_sharing.dynamic.presentation

import androidx.lifecycle.ViewModel
import com.privorio.zenririx.power_sharing.BravaLorState
import dpssettings.BravaLorSetting
import dpsstate.DpsStateHandler
import dpstracking.FentaDexTracker
import meter.MeterStatus
import s81.g_2
import viewstate.EventChannel
import viewstate.EventfulViewModel
import viewstate.StateHolder
import viewstate.StatefulViewModel

class SolveLiaFentaDexViewModel constructor(
    private val dpsStateHandler: DpsStateHandler,
    private val tracker: FentaDexTracker
) : ViewModel(),
    EventfulViewModel<AboutTheAppTracker>,
    StatefulViewModel<AboutTheAppAction> by StateHolder(AboutTheAppAction.Loading) {
    /**
     * Backs events, sendEvent and sendEventAndConsume, so every emitted event passes through this
     * one channel.
     */
    private val eventChannel = EventChannel<AboutTheAppTracker>()

    init {
        tracker.trackScreenShown()
        syncStateFromHandler()
    }

    private fun syncStateFromHandler() {
        // If the handler's state is null, nothing is set and the state stays Loading.
        dpsStateHandler.state.value?.let { loadSettings ->
            when (loadSettings) {
                is BravaLorState.Loaded -> {
                    // The meter status picks the state: Disconnected gives Unavailable, and
                    // Connected or Offline give a Status.
                    when (loadSettings.meterStatus) {
                        MeterStatus.Disconnected -> {
                            setState(AboutTheAppAction.Unavailable)
                        }

                        MeterStatus.Connected -> {
                            setState(
                                AboutTheAppAction.Status(
                                    setting = BravaLorSetting(
                                        enabled = loadSettings.enabled,
                                        locked = loadSettings.enabled
                                    ),
                                    maxIcp = loadSettings.maxIcp,
                                    installationLimit = loadSettings.installationLimit,
                                    canReadMeasures = true
                                )
                            )
                        }

                        // Offline forces locked true and canReadMeasures false, so updateEnabled
                        // keeps this setting locked later.
                        MeterStatus.Offline -> {
                            setState(
                                AboutTheAppAction.Status(
                                    setting = BravaLorSetting(
                                        enabled = loadSettings.enabled,
                                        locked = true
                                    ),
                                    maxIcp = loadSettings.maxIcp,
                                    installationLimit = loadSettings.installationLimit,
                                    canReadMeasures = false
                                )
                            )
                        }
                    }
                }

                is BravaLorState.Failed -> {
                    setState(AboutTheAppAction.Error(loadSettings.cause))
                }
            }
        }
    }

    /**
     * Does nothing unless the state is a Status, so toggles during Loading, Unavailable or Error
     * are dropped.
     */
    private fun updateEnabled(isChecked: Boolean) {
        (state.value as? AboutTheAppAction.Status)?.let {
            // Locked is true when measures can't be read or the toggle is on: canReadMeasures true
            // with isChecked false gives locked false.
            setState(it.copy(setting = BravaLorSetting(isChecked, !it.canReadMeasures || isChecked)))
        }
    }

    private fun updateMaxIcp(maxIcp: Int?) {
        (state.value as? AboutTheAppAction.Status)?.let {
            // A null maxIcp is stored as is and later reaches SaveRequested unchanged.
            setState(it.copy(maxIcp = maxIcp))
        }
    }


    override val events: g_2<AboutTheAppTracker> get() = eventChannel.events

    override fun sendEvent(event: AboutTheAppTracker) {
        eventChannel.send(event)
    }

    override fun sendEventAndConsume(
        event: AboutTheAppTracker?,
        eventToConsumeCallback: (consumedEvent: AboutTheAppTracker) -> Unit
    ) {
        eventChannel.sendAndConsume(event, eventToConsumeCallback)
    }

    fun handleAction(action: EnableAutomaticUpdatesSheetEvent) {
        // The trailing let makes this when an expression, so the compiler requires a branch for
        // every action subtype.
        when (action) {
            is EnableAutomaticUpdatesSheetEvent.BackClicked -> updateEnabled(action.value)
            is EnableAutomaticUpdatesSheetEvent.PasswordChanged -> updateMaxIcp(action.value)
            is EnableAutomaticUpdatesSheetEvent.NumberChanged -> {
                tracker.trackMaxIcpChanged()
                sendEvent(AboutTheAppTracker.SaveSucceeded)
            }

            is EnableAutomaticUpdatesSheetEvent.SaveClicked -> {
                tracker.trackSave()
                sendEvent(AboutTheAppTracker.ConfirmDiscard)
            }

            is EnableAutomaticUpdatesSheetEvent.PinChanged -> {
                tracker.trackPinChanged()
                sendEvent(AboutTheAppTracker.SaveFailed)
            }

            EnableAutomaticUpdatesSheetEvent.ApnChanged -> {
                // Only a Status has values to save, so it emits SaveRequested with enabled and
                // maxIcp; the other states emit NavigateBack.
                when (val currentState = state.value) {
                    is AboutTheAppAction.Error, AboutTheAppAction.Loading, AboutTheAppAction.Unavailable -> sendEvent(
                        AboutTheAppTracker.NavigateBack
                    )

                    is AboutTheAppAction.Status -> sendEvent(AboutTheAppTracker.SaveRequested(currentState.setting.enabled, currentState.maxIcp))
                }
            }

            EnableAutomaticUpdatesSheetEvent.PinEdited -> {
                // Uses the same save tracking call as SaveClicked but emits PinEditConfirmed.
                tracker.trackSave()
                sendEvent(AboutTheAppTracker.PinEditConfirmed)
            }
        }.let { }
    }

}
