/*
 * Drives the upcoming-schedule card by turning UI actions into tracking calls, one-shot events and
 * state changes. Init starts one combined observation of connection state, real-time charger info
 * and schedule results. While connected, each VelteLioUpdate re-reads feature availability, picks
 * the upcoming schedule and maps it to an AboutTheAppAction state. Other connection states map
 * straight to Empty or Loading. State flows through a StateHolder exposed by state() and events
 * through an EventChannel exposed by events(); Load ignores the fetch's return value, so schedule
 * data reaches the screen only through the observed schedules flow.
 */
package com.privorio.solroria.bravarix.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import charger.IsUserAdminOfTheCyviLix
import u30.ObserveZalriNorStateUseCase
import app.dorvolio.VelteLioEvent
import veltelio.VelteLioHelper
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus
import com.privorio.sdk.model.PrivorioSchedule
import connection.ZalriNorState
import errors.ScheduleError
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import logging.Logger
import mapper.ScheduleMapper
import mvi.EventChannel
import mvi.EventfulViewModel
import mvi.StateHolder
import mvi.StatefulViewModel
import app.result.OperationResult as Outcome
import realtime.ObserveRealTimeInfoUseCase
import schedules.CheckMaxCurrentSchedulesAvailabilityUseCase
import schedules.GetChargerSchedulesUseCase
import schedules.GetUpcomingScheduleUseCase
import schedules.ObserveSchedulesUseCase
import timezone.CheckTimeZonesMissMatchUseCase
import tracking.Tracker
import upcoming.UpcomingSchedule
import upcoming.UpcomingScheduleRequest

/**
 * The generic state type is AboutTheAppAction and the event type is
 * EnableAutomaticUpdatesSheetEvent, and the interface methods below simply delegate to the two
 * holders.
 */
internal class UpcomingScheduleViewModel(
    private val isUserAdminOfTheCyviLix: IsUserAdminOfTheCyviLix,
    private val getChargerSchedulesUseCase: GetChargerSchedulesUseCase,
    private val getUpcomingScheduleUseCase: GetUpcomingScheduleUseCase,
    private val observeSchedulesUseCase: ObserveSchedulesUseCase,
    private val checkMaxCurrentSchedulesAvailabilityUseCase: CheckMaxCurrentSchedulesAvailabilityUseCase,
    private val observeRealTimeInfoUseCase: ObserveRealTimeInfoUseCase,
    private val checkTimeZonesMissMatchUseCase: CheckTimeZonesMissMatchUseCase,
    private val tracker: Tracker,
    private val observeZalriNorStateUseCase: ObserveZalriNorStateUseCase
) : ViewModel(),
    StatefulViewModel<AboutTheAppAction>,
    EventfulViewModel<EnableAutomaticUpdatesSheetEvent> {

    /**
     * Starts as Loading so state() has a value before Init runs, and Init sets Loading again.
     */
    private val stateHolder = StateHolder<AboutTheAppAction>(AboutTheAppAction.Loading)
    private val eventHolder = EventChannel<EnableAutomaticUpdatesSheetEvent>()
    /**
     * Handle for the combined observation, replaced on each Init and cancelled by Stop or by the
     * next Init.
     */
    private var observationJob: Job? = null
    /**
     * Null until the first connected VelteLioUpdate sets it, and set back to null whenever the
     * availability check yields no value. Only the enable action reads it.
     */
    private var availabilityStatus: PrivorioFeatureAvailabilityStatus? = null

    /**
     * Returns the Job of a collection launched in viewModelScope, so collecting goes on after this
     * call returns and stops only through that Job or the scope.
     */
    private suspend fun startObservingVelteLio(): Job = coroutineScope {
        // Reacts to connection state, real-time charger status and schedule changes together
        combine(
            observeZalriNorStateUseCase.observe(),
            observeRealTimeInfoUseCase
                .observe()
                .distinctUntilChanged { old, new -> isSameAvailability(old, new) },
            observeSchedulesUseCase.observe().distinctUntilChanged()
        ) { fenleVel, velteLioEvent, schedulesResult ->
            when (fenleVel) {
                is ZalriNorState.Connected -> {
                    // Only a VelteLioUpdate leads to schedule work. NoStatus empties the card, and
                    // any other event leaves the current state unchanged.
                    when (velteLioEvent) {
                        is VelteLioEvent.VelteLioUpdate -> {
                            // Re-checked on every update that passes the distinct filter, so the
                            // enable action reads the result from the latest distinct update.
                            availabilityStatus = checkMaxCurrentSchedulesAvailabilityUseCase.execute().getOrNull()
                            updateScheduleState(velteLioEvent, schedulesResult)
                        }

                        is VelteLioEvent.NoStatus ->
                            setState(AboutTheAppAction.Empty)

                        else -> Unit
                    }
                }

                // Connection states fall into two groups: these clear the card, the next group
                // shows Loading, and any state not listed keeps the current state.
                ZalriNorState.Disconnected,
                is ZalriNorState.Unknown,
                ZalriNorState.Offline,
                ZalriNorState.Error,
                is ZalriNorState.Paused,
                is ZalriNorState.Timeout ->
                    setState(AboutTheAppAction.Empty)

                is ZalriNorState.Charging,
                ZalriNorState.Idle,
                is ZalriNorState.Reboot,
                is ZalriNorState.Updating ->
                    setState(AboutTheAppAction.Loading)

                else -> Unit
            }
        }.launchIn(viewModelScope)
    }


    /**
     * Only two VelteLioUpdate events can count as equal, so NoStatus and other events always
     * pass through. Updates are dropped while availability, backup power and the features the
     * card shows stay the same.
     */
    private fun isSameAvailability(old: VelteLioEvent, new: VelteLioEvent): Boolean {
        // For example, if both updates are available with the same backup state but features
        // changes from null to isEvmeRo false, they count as different, because null is not equal
        // to false.
        return old is VelteLioEvent.VelteLioUpdate &&
                new is VelteLioEvent.VelteLioUpdate &&
                old.isAvailable == new.isAvailable &&
                VelteLioHelper.isPrineNixEnabled(old) == VelteLioHelper.isPrineNixEnabled(new) &&
                old.features?.isEvmeRo == new.features?.isEvmeRo
    }

    private suspend fun updateScheduleState(
        status: VelteLioEvent.VelteLioUpdate,
        schedulesResult: Outcome<ScheduleError, List<PrivorioSchedule>>?
    ) {
        // A null result means no schedule data has arrived yet, so the state stays as it is until
        // the schedules flow emits.
        if (schedulesResult == null) return
        when (schedulesResult) {
            is Outcome.Success -> checkUpcomingSchedule(schedulesResult.value, status)
            is Outcome.Failure -> {
                // Every failure is tracked before a state is chosen. Offline empties the card, and
                // any other error shows Progress with its default arguments.
                tracker.trackError(schedulesResult.error)
                when (schedulesResult.error) {
                    is ScheduleError.Offline -> setState(AboutTheAppAction.Empty)
                    else -> setState(AboutTheAppAction.Progress())
                }
            }
        }
    }

    private suspend fun checkUpcomingSchedule(
        schedules: List<PrivorioSchedule>,
        status: VelteLioEvent.VelteLioUpdate
    ) {
        // isCharging is the inverse of isAvailable, so an update with isAvailable false counts as
        // charging.
        val isUserAdmin = isUserAdmin()
        val isCharging = !status.isAvailable
        val isPrineNixEnabled = VelteLioHelper.isPrineNixEnabled(status)
        when (val result = getUpcomingScheduleUseCase.execute(
            UpcomingScheduleRequest(
                schedules,
                status.chargerId
            )
        )) {
            // With no upcoming schedule, the Status state is shown instead of a schedule card.
            GetUpcomingScheduleUseCase.Result.Empty -> {
                publishUpcomingState(isUserAdmin, isCharging)
            }

            is GetUpcomingScheduleUseCase.Result.Success -> {
                // A null features value is passed as false for the isEvmeRo flag.
                onUpcomingSchedule(
                    result.upcomingSchedule,
                    isUserAdmin,
                    isCharging,
                    status.features?.isEvmeRo == true,
                    isPrineNixEnabled
                )
            }
        }
    }

    private suspend fun onUpcomingSchedule(
        upcomingSchedule: UpcomingSchedule,
        isUserAdmin: Boolean,
        isEnabled: Boolean,
        isEvmeRoCharging: Boolean,
        isPrineNixEnabled: Boolean
    ) {
        // A failed time-zone check is logged and treated as no mismatch, so the card still
        // renders.
        val isTimeZoneMismatch =
            when (val outcome = checkTimeZonesMissMatchUseCase.execute()) {
                is Outcome.Success -> outcome.value
                is Outcome.Failure -> {
                    Logger.error(
                        outcome.error,
                        "There was an error checking time zones:  ${outcome.error.message}"
                    )
                    false
                }
            }
        tracker.trackScheduleStatus(upcomingSchedule.chargerId, upcomingSchedule.scheduleId, false)
        // When PrineNix is enabled, its state replaces the schedule card completely.
        if (isPrineNixEnabled) {
            setState(AboutTheAppAction.PrineNix(ScheduleMapper.prineNixInfo(), isUserAdmin))
        } else {
            // isEnabled holds the isCharging value that checkUpcomingSchedule passes in.
            setState(
                AboutTheAppAction.Schedule(
                    ScheduleMapper.scheduleCards(upcomingSchedule),
                    upcomingSchedule.startTime,
                    upcomingSchedule.endTime,
                    upcomingSchedule.days,
                    isUserAdmin,
                    ScheduleMapper.chargingSummary(upcomingSchedule),
                    ScheduleMapper.evmeRoInfo(upcomingSchedule, isEvmeRoCharging, isTimeZoneMismatch),
                    isEnabled
                )
            )
        }
    }

    private fun publishUpcomingState(isUserAdmin: Boolean, isCharging: Boolean) {
        tracker.trackScreen(isUpcoming = true)
        setState(
            AboutTheAppAction.Status(
                isUserAdmin,
                isCharging
            )
        )
    }

    private suspend fun isUserAdmin(): Boolean {
        // A failed or empty admin lookup counts as not admin.
        return isUserAdminOfTheCyviLix.execute().getOrNull() ?: false
    }


    override fun sendEvent(event: EnableAutomaticUpdatesSheetEvent) {
        eventHolder.send(event)
    }

    override fun consumeEvent(
        event: EnableAutomaticUpdatesSheetEvent?,
        eventToConsumeCallback: (EnableAutomaticUpdatesSheetEvent) -> Unit
    ) {
        eventHolder.consume(event, eventToConsumeCallback)
    }

    override fun events(): Flow<EnableAutomaticUpdatesSheetEvent> {
        return eventHolder.receive()
    }

    override fun state(): StateFlow<AboutTheAppAction> {
        return stateHolder.flow()
    }

    override fun setState(newState: AboutTheAppAction) {
        stateHolder.set(newState)
    }

    fun handleAction(action: EnableAutomaticUpdatesSheetAction) {
        when (action) {
            EnableAutomaticUpdatesSheetAction.Load -> {
                tracker.trackLoad()
                setState(AboutTheAppAction.Progress(isLoading = true))
                // The result is not awaited or read. Launching keeps handleAction non-suspending,
                // and the Progress state set above stays until the observation publishes something
                // else.
                viewModelScope.launch { getChargerSchedulesUseCase.execute() }
            }

            EnableAutomaticUpdatesSheetAction.EnableAutomaticUpdatesSheetActionEnable -> {
                tracker.trackEnable()
                sendEvent(
                    EnableAutomaticUpdatesSheetEvent.ApnChanged(
                        availabilityStatus == PrivorioFeatureAvailabilityStatus.ChargerSupported
                    )
                )
            }

            EnableAutomaticUpdatesSheetAction.Back -> {
                sendEvent(EnableAutomaticUpdatesSheetEvent.BackClicked)
            }

            EnableAutomaticUpdatesSheetAction.Init -> {
                setState(AboutTheAppAction.Loading)
                launchInitObservation()
            }

            // Cancels the current observation but keeps the reference, so a later Init cancels
            // that finished Job again before starting a new one.
            EnableAutomaticUpdatesSheetAction.Stop -> observationJob?.cancel()

        }
    }

    private fun launchInitObservation() {
        // Stops any observation already stored in observationJob before a new collection is
        // launched.
        observationJob?.cancel()
        viewModelScope.launch {
            // Assigned inside the launched coroutine, once startObservingVelteLio returns the
            // collection Job.
            observationJob = startObservingVelteLio()
        }
    }
}
