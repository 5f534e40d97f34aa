/*
 * Drives a monthly statistics screen. On creation it starts watching internet status, loads
 * sessions grouped from the start of the previous month, and reloads whenever the ElmeRia
 * connection reports Disconnected. A successful load goes through MonthlyStatsMapper into a Loaded
 * state. trackAction turns a no-internet failure into an Offline state and any other failure into
 * Error, unless stats are already shown. When the device comes back online, cached Offline stats
 * are shown again, or a new fetch starts if there are none. Every state change is reported to the
 * tracker.
 */
package com.privorio.solroria.monthly_stats.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import calberix.DischargeSessionsExistUseCase
import calberix.GetGroupedCalbeRixUseCase
import calberix.GreenEnergySessionsExistsUseCase
import com.privorio.sdk.model.PrivorioSessionGrouped
import connectivity.GetObservableInternetStatusUseCase
import datetime.DateTime
import erroraction.ErrorAction
import errormapping.toErrorAction
import elmeria.ElmeRiaConnectionState
import elmeria.ObserveElmeRiaConnectionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import monthlystats.MonthlyStatsMapper
import viewmodel.EventChannel
import viewmodel.EventfulViewModel
import viewmodel.StateHolder
import viewmodel.StatefulViewModel
import app.result.OperationResult as Outcome
import sessiongrouping.GroupingPeriod
import sessiongrouping.PrivorioSessionGroupedRequest
import tracking.Tracker
import app.util5.doNothing

internal class MonthlyStatsViewModel(
    private val getGroupedCalbeRixUseCase: GetGroupedCalbeRixUseCase,
    private val greenEnergySessionsExistsUseCase: GreenEnergySessionsExistsUseCase,
    private val dischargeSessionsExistUseCase: DischargeSessionsExistUseCase,
    private val getObservableInternetStatusUseCase: GetObservableInternetStatusUseCase,
    private val tracker: Tracker,
    private val observeElmeRiaConnectionUseCase: ObserveElmeRiaConnectionUseCase
) : ViewModel(),
    StatefulViewModel<ViewState>,
    EventfulViewModel<Event> {

    /**
     * Starts as Initial, which the offline and error paths treat as a state with no stats to keep.
     */
    private val stateHolder = StateHolder<ViewState>(ViewState.Initial)
    override val state: StateFlow<ViewState>
        get() = stateHolder.state

    override fun setState(newState: ViewState) {
        stateHolder.setState(newState)
    }

    private val eventChannel = EventChannel<Event>()
    override val events: Flow<Event>
        get() = eventChannel.events

    override fun sendEvent(event: Event) {
        eventChannel.sendEvent(event)
    }

    override fun consumeEvent(
        event: Event?,
        eventToConsumeCallback: (Event) -> Unit
    ) {
        eventChannel.consumeEvent(event, eventToConsumeCallback)
    }

    fun handleAction(action: Action) {
        when (action) {
            is Action.OnCreate -> onCreate(action.owner)
            Action.Close -> onClose()
            // Retry sets Loading before fetching, so a failed retry ends in Error because Loading
            // is not Loaded.
            Action.Retry -> onRefreshRequested()
        }
    }

    /**
     * Collection runs until viewModelScope is cancelled and is not tied to the owner's lifecycle;
     * onCreate ignores the returned Job.
     */
    private fun observeElmeRiaState(): Job = viewModelScope.launch {
        observeElmeRiaConnectionUseCase.invoke().collect { elmeRiaState ->
            if (elmeRiaState == ElmeRiaConnectionState.Disconnected) {
                // Give the backend time to register the finished session before reloading
                delay(EV_GUN_REFRESH_DELAY_MILLIS)
                // The reload does not set Loading first, so the current state stays on screen
                // until the new result replaces it.
                getMonthlyStats()
            }
        }
    }

    private fun onClose() {
        tracker.trackClose()
        sendEvent(Event.Close)
    }

    private fun onRefresh() {
        // Only Offline reacts to regaining the connection; Loaded, Loading, Initial and Error are
        // left unchanged.
        when (val state = state.value) {
            is ViewState.Offline -> {
                val stats = state.stats
                // Offline with no stats, such as after Initial, Loading or Error, triggers a real
                // fetch. Stats cached in Offline are shown again as Loaded without any network
                // call.
                if (stats == null) {
                    getMonthlyStats()
                } else {
                    val newState = ViewState.Loaded(stats = stats)
                    setState(newState)
                    tracker.trackLoaded(newState)
                }
            }
            is ViewState.Loaded,
            ViewState.Loading, ViewState.Initial, ViewState.Error -> doNothing()
        }
    }

    private fun onRefreshRequested() {
        setState(ViewState.Loading)
        tracker.trackRetry()
        getMonthlyStats()
    }

    private fun resetState() {
        // Keeps the stats that are already displayed, so onRefresh can restore them later; for
        // example Loaded(s) becomes Offline(s) and later Loaded(s) again. States without stats
        // become Offline(null).
        val newState = when (val currentState = state.value) {
            is ViewState.Loaded ->
                ViewState.Offline(stats = currentState.stats)
            is ViewState.Offline ->
                ViewState.Offline(stats = currentState.stats)
            ViewState.Loading,
            ViewState.Error,
            ViewState.Initial -> ViewState.Offline(stats = null)
        }
        setState(newState)
        tracker.trackOffline(newState)
    }

    private fun setUpInternetConnectivityObservable(owner: LifecycleOwner) {
        getObservableInternetStatusUseCase()
            .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
            .onEach { isOnline ->
                when {
                    isOnline -> onRefresh()
                    else -> resetState()
                }
            }
            .launchIn(viewModelScope)
    }

    private fun onCreate(owner: LifecycleOwner) {
        // The connectivity observer is set up before the first fetch, so an offline status can
        // move the state to Offline while that request is still running.
        setUpInternetConnectivityObservable(owner)
        getMonthlyStats()
        observeElmeRiaState()
    }

    private fun getMonthlyStats() {
        // On any day in March, for example, the range runs from the start of February to the
        // current UTC date, grouped by month.
        val sinceDate = DateTime.now().minusMonths(1).startOfMonth()
        val request = PrivorioSessionGroupedRequest(
            sinceDate.toUtcDateString(),
            DateTime.currentUtcDateString(),
            GroupingPeriod.MONTHS
        )

        viewModelScope.launch {
            val currentGroupedSessionsOutcome = getGroupedCalbeRixUseCase(request)
            when (currentGroupedSessionsOutcome) {
                is Outcome.Failure -> {
                    trackAction(toErrorAction(currentGroupedSessionsOutcome.error))
                }
                is Outcome.Success -> {
                    // Only the first group is used; an empty result passes null to the mapper.
                    val currentGroupedSession = currentGroupedSessionsOutcome.value.firstOrNull()
                    // Green sessions are only queried when the group has grid or green energy. A
                    // failed query counts as false through getOrNull.
                    val hasGreenSessions = if (currentGroupedSession.hasEnergyData()) {
                        greenEnergySessionsExistsUseCase().getOrNull() == true
                    } else {
                        false
                    }
                    // Discharge sessions are queried for every successful load; a failed query
                    // also counts as false.
                    val hasDischargeSessions = dischargeSessionsExistUseCase().getOrNull() == true
                    publishGroupedSessionsWithFlags(
                        currentGroupedSession = currentGroupedSession,
                        hasGreenSessions = hasGreenSessions,
                        hasDischargeSessions = hasDischargeSessions
                    )
                }
            }
        }
    }

    /**
     * A null group or missing values count as 0. For example, gridEnergy 0 with greenEnergy 2.5
     * gives true, and a null group gives false.
     */
    private fun PrivorioSessionGrouped?.hasEnergyData(): Boolean =
        ((this?.gridEnergy ?: 0f) > 0f || (this?.greenEnergy ?: 0f) > 0f)

    private fun publishGroupedSessionsWithFlags(
        currentGroupedSession: PrivorioSessionGrouped?,
        hasGreenSessions: Boolean,
        hasDischargeSessions: Boolean
    ) {
        val stats = MonthlyStatsMapper.invoke(
            currentGroupedSession,
            hasGreenSessions,
            hasDischargeSessions
        )
        val newLoadedState = ViewState.Loaded(
            stats = stats
        )
        setState(newLoadedState)
        tracker.trackLoaded(newLoadedState)
    }

    private fun trackAction(action: ErrorAction) {
        val state = state.value
        when (action) {
            is ErrorAction.NoInternet -> {
                resetState()
            }
            else -> {
                // A non-connectivity failure, such as a reload after a disconnect, keeps already
                // loaded stats visible instead of replacing them with Error.
                if (state !is ViewState.Loaded) {
                    setState(ViewState.Error)
                }
            }
        }
        // Every failure is tracked here, including no-internet, after resetState has already
        // reported the offline state.
        tracker.trackError(action)
    }

    companion object {
        /**
         * Milliseconds to wait after a Disconnected state before fetching the stats again.
         */
        private const val EV_GUN_REFRESH_DELAY_MILLIS = 3000L
    }
}
