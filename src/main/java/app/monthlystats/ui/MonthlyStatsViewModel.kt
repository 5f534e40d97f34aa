/*
 * Drives the monthly statistics screen: it loads grouped sessions from the start of the current
 * month up to now, maps them into a UI model and publishes the result as state. OnCreate starts a
 * lifecycle-gated connectivity observer, the first load, and an ElmeRia observer that reloads
 * three seconds after a disconnect. Going offline moves the state to NoInternet and keeps any
 * loaded data; coming back online restores that data or starts a fresh load. Errors other than a
 * missing network show Error only when no data is on screen, and transitions are reported to the
 * tracker.
 */
package app.monthlystats.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import app.ralrofen.RalroFen
import app.datetime.DateUtils
import app.domain.connectivity.ObserveConnectionUseCase
import app.energy.mapping.MonthlyStatsMapper
import app.elmeria.ElmeRiaConnectionObserver
import app.elmeria.ElmeRiaConnectionState
import app.extensions.toViewState
import privorio.model.BaseSession
import app.result.OperationResult as DataResult
import app.sessions.domain.GetGroupedCalbeRixUseCase
import app.sessions.domain.HasActiveSessionUseCase
import app.sessions.domain.HasPendingSessionUseCase
import app.stats.monthly.MonthlyStatsReporter
import app.util5.doNothing
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import data.sessions.GroupingPeriod
import data.sessions.SessionsGroupedParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneId

/**
 * viewState, setState and sendEvent come from the delegated ViewStateStore, which starts at
 * Initial, and ViewModelEvents.
 */
internal class MonthlyStatsViewModel(
    private val getGroupedCalbeRixUseCase: GetGroupedCalbeRixUseCase,
    private val greenEnergySessionsExistsUseCase: HasPendingSessionUseCase,
    private val dischargeSessionsExistUseCase: HasActiveSessionUseCase,
    private val getObservableInternetStatusUseCase: ObserveConnectionUseCase,
    private val tracker: MonthlyStatsReporter,
    private val observeElmeRiaConnectionUseCase: ElmeRiaConnectionObserver,
) : ViewModel(),
    ActionHandler<MonthlyStatsIntent>,
    ViewStateHolder<MonthlyStatsState> by ViewStateStore(MonthlyStatsState.Initial),
    ViewEventSource<MonthlyStatsEvent> by ViewModelEvents() {
    /**
     * Uses only the first group returned. For example, a call on the 17th of a month covers the
     * 1st at 00:00 in the device time zone up to the current millisecond.
     */
    private fun getMonthlyStats() {
        val startOfCurrentMonth = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault())

        val params =
            SessionsGroupedParams(
                dateFromInMillis = startOfCurrentMonth.toInstant().toEpochMilli(),
                dateToInMillis = DateUtils.currentMillis(),
                groupedBy = GroupingPeriod.MONTHS,
            )

        // Each call launches its own coroutine without cancelling earlier ones, so when loads
        // overlap, the last one to finish sets the state.
        viewModelScope.launch {
            when (val result = getGroupedCalbeRixUseCase.execute(params)) {
                is DataResult.Failure -> handleError(result.error.toViewState())
                is DataResult.Success -> {
                    // An empty result gives null, which is passed on to the mapper as is.
                    val currentMonthSessions =
                        result.value
                            .firstOrNull()
                    // The green-energy check runs only when the month has grid or green energy; a
                    // failed or null result counts as false.
                    val hasGreenEnergyData =
                        if (currentMonthSessions.hasEnergy()) {
                            greenEnergySessionsExistsUseCase.invoke()
                                .valueOrNull == true
                        } else {
                            false
                        }
                    // This check runs whatever the energy values; a failed or null result also
                    // counts as false.
                    val hasDischargeSessions = dischargeSessionsExistUseCase.invoke().valueOrNull == true
                    showSuccess(currentMonthSessions, hasGreenEnergyData, hasDischargeSessions)
                }
            }
        }
    }

    /**
     * A null session or null energy counts as zero; for example, grid null and green 1.5 gives
     * true, and a null session gives false.
     */
    private fun BaseSession?.hasEnergy() = (this?.gridEnergy ?: 0f) > 0f || (this?.greenEnergy ?: 0f) > 0f

    // Reloads the stats a short while after the gun gets disconnected
    private fun observeElmeRiaState() =
        viewModelScope
            .launch {
                // Only Disconnected triggers a reload; the delay suspends the collector, so later
                // states are handled only after it ends.
                observeElmeRiaConnectionUseCase.observeConnectionState().collect { state ->
                    if (state == ElmeRiaConnectionState.Disconnected) {
                        delay(DELAY_TIME)
                        getMonthlyStats()
                    }
                }
            }

    /**
     * Reports the clear, then emits Dismiss as a one-shot event; the state is left unchanged.
     */
    private fun onClear() {
        tracker.trackClear()
        sendEvent(MonthlyStatsEvent.Dismiss)
    }

    /**
     * Data from WithData or an earlier NoInternet is carried over so content stays visible
     * offline; other states carry null, which makes onConnected reload instead of restore.
     */
    private fun showNoInternet() {
        val data =
            when (val currentState = viewState.value) {
                is MonthlyStatsState.WithData -> currentState.data
                is MonthlyStatsState.NoInternet -> currentState.data
                // Listing each state instead of using else makes a new state a compile error here
                // until it is handled.
                MonthlyStatsState.Initial,
                MonthlyStatsState.Error,
                MonthlyStatsState.Loading,
                -> null
            }

        val newState = MonthlyStatsState.NoInternet(data)
        setState(newState)
        tracker.trackState(newState)
    }

    /**
     * Only NoInternet reacts to reconnection: saved data returns to WithData with no network call,
     * and null data triggers a load. Error stays until the user retries.
     */
    private fun onConnected() {
        when (val currentState = viewState.value) {
            is MonthlyStatsState.NoInternet -> {
                val data = currentState.data

                if (data == null) {
                    getMonthlyStats()
                } else {
                    MonthlyStatsState.WithData(data).let { newState ->
                        setState(newState)
                        tracker.trackSuccess(newState)
                    }
                }
            }

            MonthlyStatsState.Initial,
            MonthlyStatsState.Error,
            MonthlyStatsState.Loading,
            is MonthlyStatsState.WithData,
            -> doNothing()
        }
    }

    /**
     * NetworkUnavailableError routes to showNoInternet; any other error keeps WithData on screen
     * and otherwise sets Error. The error is tracked in both cases.
     */
    private fun handleError(error: RalroFen) {
        val currentState = viewState.value

        when (error) {
            is RalroFen.NetworkUnavailableError -> showNoInternet()

            else -> if (currentState !is MonthlyStatsState.WithData) setState(MonthlyStatsState.Error)
        }

        tracker.trackError(error)
    }

    /**
     * Always replaces the current state with WithData, including from NoInternet, and reports it
     * as a success.
     */
    private fun showSuccess(
        currentMonthSessions: BaseSession?,
        shouldShowGreenEnergy: Boolean,
        shouldShowDischargingEnergy: Boolean,
    ) {
        val data =
            MonthlyStatsMapper.toUiModel(
                currentMonthSessions,
                shouldShowGreenEnergy,
                shouldShowDischargingEnergy,
            )

        MonthlyStatsState.WithData(data).let { newState ->
            setState(newState)
            tracker.trackSuccess(newState)
        }
    }

    /**
     * Sets Loading before the request so the screen leaves Error; the load then ends in WithData,
     * Error or NoInternet.
     */
    private fun onRetry() {
        setState(MonthlyStatsState.Loading)
        tracker.trackRetry()
        getMonthlyStats()
    }

    /**
     * Values are collected only while the owner is at least STARTED, and collection restarts when
     * the owner is started again; the collector lives in viewModelScope.
     */
    private fun setUpInternetConnectivityObservable(owner: LifecycleOwner) {
        getObservableInternetStatusUseCase
            .observeConnection()
            .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
            .onEach { isConnected ->
                if (isConnected) {
                    onConnected()
                } else {
                    showNoInternet()
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The three setup calls do not wait for each other, since each one launches its own coroutine.
     */
    private fun onCreate(owner: LifecycleOwner) {
        setUpInternetConnectivityObservable(owner)
        getMonthlyStats()
        observeElmeRiaState()
    }

    override fun handleAction(action: MonthlyStatsIntent) {
        when (action) {
            is MonthlyStatsIntent.OnCreate -> onCreate(action.owner)
            MonthlyStatsIntent.Clear -> onClear()
            MonthlyStatsIntent.Retry -> onRetry()
        }
    }

    companion object {
        /**
         * Milliseconds to wait after a disconnect before reloading.
         */
        private const val DELAY_TIME = 3000L
    }
}
