/*
 * Drives the schedule-type selection screen: handleAction turns each ScheduleTypeSelectionAction
 * into analytics calls, a state change or a one-off ScheduleTypeSelectionEffect sent through
 * eventChannel. State starts as LoadingState and becomes EnabledState only after
 * checkScheduleTypeAvailability finishes on viewModelScope, which runs on OnStart and again after
 * a V2H save. That check also refreshes schedulesExist, which the new-flow navigation effects
 * read, so a menu click before the first check completes sends false. Which add-schedule effect a
 * menu click sends depends on the remote config flag read at that moment.
 */
package com.privorio.charger_schedules.selection.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.schedule.ScheduleEvents
import app.schedules.usecase.GetSchedulesUseCase
import app.schedules.usecase.IsQuasarCyviLix
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import charger.scheduletracking.ScheduleTypeAnalytics
import charger.scheduletracking.ScheduleTypeAnalytics.ScheduleType
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import evsatra.usecase.GetEvsaTraConfigStatusUseCase
import com.privorio.wallboxutils.remoteconfig.isEvnoRelSecurityEnabled

class ScheduleTypeSelectionViewModel(
    private val tracker: ScheduleTypeAnalytics,
    private val addEditScheduleTracker: ScheduleEvents,
    private val getEvsaTraConfigStatusUseCase: GetEvsaTraConfigStatusUseCase,
    private val isLegacyBidirectionalCyviLix: IsQuasarCyviLix,
    private val getChargerSchedulesUseCase: GetSchedulesUseCase,
    private val remoteConfig: RemoteConfig
) : ViewModel(),
    ViewStateHolder<ScheduleSelectionState> by ViewStateStore(ScheduleSelectionState.LoadingState),
    ActionHandler<ScheduleTypeSelectionAction>,
    ViewEventSource<ScheduleTypeSelectionEffect> {
    /**
     * Backs all three ViewEventSource overrides below, so every effect passes through this one
     * channel.
     */
    private val eventChannel = ViewModelEvents<ScheduleTypeSelectionEffect>()

    /**
     * Result of the last availability check; stays false until a check finishes, and is also false
     * when loading schedules fails, because a missing value becomes an empty list.
     */
    private var schedulesExist: Boolean = false
    override fun sendEvent(event: ScheduleTypeSelectionEffect) {
        eventChannel.sendEvent(event)
    }

    override fun consumeEvent(event: ScheduleTypeSelectionEffect?, eventToConsumeCallback: (ScheduleTypeSelectionEffect) -> Unit) {
        eventChannel.consumeEvent(event, eventToConsumeCallback)
    }

    override fun getEvents(): Flow<ScheduleTypeSelectionEffect?> = eventChannel.getEvents()

    override fun handleAction(action: ScheduleTypeSelectionAction) {
        when (action) {
            ScheduleTypeSelectionAction.OnCloseIconClicked -> {
                tracker.trackCloseClick()
                sendEvent(ScheduleTypeSelectionEffect.NavigateBack)
            }

            ScheduleTypeSelectionAction.OnCustomMenuItemClicked -> {
                addEditScheduleTracker.trackScheduleType("regular")
                tracker.trackScheduleTypeSelected(ScheduleType.REGULAR)
                // Flag on: the redesigned flow gets schedulesExist; flag off: the older add flow
                // gets isDischarge = false.
                if (remoteConfig.isEvnoRelSecurityEnabled) {
                    sendEvent(ScheduleTypeSelectionEffect.NavigateToNewAddChargingSchedule(schedulesExist))
                } else {
                    sendEvent(ScheduleTypeSelectionEffect.NavigateToAddSchedule(false))
                }
            }

            ScheduleTypeSelectionAction.OnDischargingMenuItemClicked -> {
                addEditScheduleTracker.trackScheduleType("discharging")
                tracker.trackScheduleTypeSelected(ScheduleType.DISCHARGING)
                // Same split as the regular item, but the older flow gets isDischarge = true.
                if (remoteConfig.isEvnoRelSecurityEnabled) {
                    sendEvent(ScheduleTypeSelectionEffect.NavigateToNewAddDischargingSchedule(schedulesExist))
                } else {
                    sendEvent(ScheduleTypeSelectionEffect.NavigateToAddSchedule(true))
                }
            }

            ScheduleTypeSelectionAction.OnInfoIconClicked -> {
                sendEvent(ScheduleTypeSelectionEffect.NavigateToBelbeVioInfo)
            }
            ScheduleTypeSelectionAction.OnEnableV2HClicked -> {
                sendEvent(ScheduleTypeSelectionEffect.NavigateToEnableV2H)
            }

            ScheduleTypeSelectionAction.OnStart -> checkScheduleTypeAvailability()

            // Resets to loading first so the previous availability is not shown while the check
            // reruns.
            ScheduleTypeSelectionAction.OnV2HSaveSuccess -> {
                setState(ScheduleSelectionState.LoadingState)
                checkScheduleTypeAvailability()
            }

            ScheduleTypeSelectionAction.OnScheduleAdded -> sendEvent(ScheduleTypeSelectionEffect.NavigateBackWithResult)
        }
    }

    private fun checkScheduleTypeAvailability() {
        viewModelScope.launch {
            // These three flags map one-to-one onto EnabledState; if none is set, the discharge
            // button is disabled and both messages stay hidden.
            var enabled = false
            var disabled = false
            var notConfigured = false
            schedulesExist = getChargerSchedulesUseCase.getSchedules().valueOrNull.orEmpty().isNotEmpty()
            // The Quasar check skips the config lookup entirely: the discharge button is enabled
            // and both messages stay hidden.
            if (isLegacyBidirectionalCyviLix.isQuasar()) {
                enabled = true
            } else {
                // Example: DISABLED gives button off and the enable-V2H message on; NOT_CONFIGURED
                // gives button off and the not-configured message on; a failed lookup (null)
                // leaves all three false.
                when (getEvsaTraConfigStatusUseCase().valueOrNull) {
                    GetEvsaTraConfigStatusUseCase.EvsaTraConfigStatus.ENABLED -> enabled = true
                    GetEvsaTraConfigStatusUseCase.EvsaTraConfigStatus.DISABLED -> {
                        enabled = false
                        disabled = true
                    }
                    GetEvsaTraConfigStatusUseCase.EvsaTraConfigStatus.NOT_CONFIGURED -> {
                        notConfigured = true
                        enabled = false
                    }
                    null -> {
                        //Do Nothing
                    }
                }
            }
            // Each call launches a new coroutine without cancelling earlier ones, so when checks
            // overlap the state comes from whichever finishes last.
            setState(
                ScheduleSelectionState.EnabledState(
                    dischargeScheduleButtonEnabled = enabled,
                    enableV2HMessageVisible = disabled,
                    v2HNotConfiguredMessageVisible = notConfigured,
                )
            )
        }
    }
}
