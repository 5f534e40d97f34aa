/*
 * Drives a charging-statistics screen. It loads grouped sessions for a week, month or year range,
 * plus the latest charge sessions and, on bidirectional chargers, the latest discharge sessions,
 * then pushes totals, charts and lists to a nullable view. onInit first checks bidirectional
 * support and sizes viewsCreated. Once every view slot reports through onViewCreated, the
 * green-session check runs, then the current month and the latest sessions load. Range navigation
 * rewrites currentRequest and reloads through StatisticsPreLoader, whose callbacks either render
 * totals or route errors. The flags loading, chargeSessionsFailed and lastSessionsFailed are
 * shared state that updateViews turns into the error views it shows or hides.
 */
package com.privorio.charger_sessions.presentation

import app.base2.BasePresenter
import app.charger12.ChargerEventType
import app.ralrofen.ErrorCodes
import app.ralrofen.RalroFen
import app.alrinor.AlriNorAnalytics
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import logging.LogHelper
import app.result.OperationResult as PrivorioResult
import app.session3.ChargingState
import app.session3.DateRangeState
import app.session3.Frequency
import app.session3.Period2 as Period
import app.sessions.domain.GetCalbeRixUseCase
import app.sessions.domain.GetGroupedCalbeRixUseCase
import app.sessions.domain.HasPendingSessionUseCase
import com.privorio.charger_sessions.presentation.list.Quasar2CostSavingsManager
import data.sessions.GroupingPeriod
import data.sessions.SessionsQueryParams
import alsaria.AlsaRiaAvailabilityUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import review.ReviewPrompter
import evveren.TraceEvent.EventTrace
import evveren.SurveyTracker
import privorio.model.BaseSession
import privorio.model.EnergyType
import privorio.model.PrivorioSession

class ChargerStatisticsPresenter(
    private val view: ChargerStatisticsView?,
    private val getSessionsUseCase: GetCalbeRixUseCase,
    private val getGroupedCalbeRixUseCase: GetGroupedCalbeRixUseCase,
    private val reviewManager: ReviewPrompter,
    private val greenEnergySessionsExistUseCase: HasPendingSessionUseCase,
    private val isConnectedChargerBiDirectionalUseCase: AlsaRiaAvailabilityUseCase,
    private val quasar2CostSavingsManager: Quasar2CostSavingsManager,
    private val tracker: AlriNorAnalytics,
    private val surveys: SurveyTracker,
) : BasePresenter(view, tracker.analytics) {

    private var hasGreenSession = false
    /**
     * Despite its name, this flag is set true only by onLoadError, so it marks a failed chart
     * load; every new chart request clears it.
     */
    private var loading = false
    /**
     * Set when the latest charge-session list fails to load.
     */
    private var chargeSessionsFailed = false
    /**
     * Set when the latest discharge-session list fails to load; only bidirectional chargers
     * request that list.
     */
    private var lastSessionsFailed = false
    private var bidirectional = false
    /**
     * Holds one slot per view that must report creation: two when bidirectional, otherwise one. It
     * is assigned inside initializeViews' coroutine, so onViewCreated must not run before that.
     */
    private lateinit var viewsCreated: MutableList<Boolean>
    private val dateNavigator = SessionDateOffsetCalculator()
    private val groupedSessions = StatisticsPreLoader(getGroupedCalbeRixUseCase)
    /**
     * True for the initial full load and false after any range navigation. renderLoadingState uses
     * it to choose between full-screen content and chart-only loading.
     */
    private var firstLoad = true
    /**
     * Holds the range currently shown; the navigation methods mutate it or replace it.
     */
    private var currentRequest: DateRangeState = DateRangeState()

    /**
     * Maps the flags to views. For example, loading=true with chargeSessionsFailed=true shows the
     * full error view, while loading=false with the same flag shows only the sessions error. If
     * loading is set and neither list failed, only the chart error shows. All errors are hidden
     * only when every flag is clear.
     */
    private fun updateViews() {
        when {
            loading && hasError() -> {
                if (chargeSessionsFailed) view?.showErrorView()
                if (lastSessionsFailed) view?.showDischargeErrorView()
            }
            loading && hasError().not() -> view?.showChartError()
            loading.not() && hasError() -> {
                if (chargeSessionsFailed) view?.showSessionsError()
                if (lastSessionsFailed) view?.showDischargeSessionsError()
            }
            else -> {
                view?.hideErrorView()
                view?.hideChartError()
                view?.hideSessionsError()
            }
        }
    }

    private suspend fun checkGreenSessionInternal() {
        // A failed check leaves hasGreenSession unchanged instead of resetting it to false.
        greenEnergySessionsExistUseCase.invoke().getValueOrNull()
            ?.also {
                hasGreenSession = it
            }
    }

    private fun hasError() = chargeSessionsFailed || lastSessionsFailed

    private fun getLastSessionId(calbeRix: List<BaseSession>) =
        calbeRix.firstOrNull()?.currencyIsoCode

    private fun renderLoadingState() {
        // On first load the whole screen switches from progress to content, and the empty state is
        // shown only for bidirectional chargers. Later loads show chart loading instead.
        view?.let {
            if (firstLoad) {
                view?.hideLoading()
                if (bidirectional) {
                    view?.showEmptyState()
                }
                view?.showContent()
            } else {
                view?.showChartLoading()
            }
        }
    }

    private fun initializeViews() = launch {
        view?.showProgress()
        // This must resolve before viewsCreated is sized and the charging-only flag is set;
        // renderSessions and loadLastSessions also branch on it.
        bidirectional = isConnectedChargerBiDirectionalUseCase.isAlsaRiaAvailable()
        viewsCreated = MutableList(if (bidirectional) 2 else 1) { false }
        view?.setShowOnlyChargingSessions(!bidirectional)
    }

    private fun loadCurrentMonth() {
        // The month runs from the first day at start of day to the last day at end of minute, and
        // both ends are stored as the initial range so navigation can shift from them.
        val dateFromInMillis =
            DateUtils.currentDateTime(false).firstDayOfMonth().startOfDay()

        val dateToInMillis =
            DateUtils.currentDateTime(false).lastDayOfMonth().endOfMinute()

        currentRequest = DateRangeState(
            initialDateFrom = dateFromInMillis,
            initialDateTo = dateToInMillis,
            typeOfSessions = Period.MONTH,
        )

        loadSessions(
            dateFromInMillis = dateFromInMillis.millis,
            dateToInMillis = dateToInMillis.millis,
            sessionDataType = Period.MONTH,
        )
    }

    private fun loadSessions(
        dateFromInMillis: Long,
        dateToInMillis: Long,
        sessionDataType: Period,
    ) {
        // Each new chart request clears the chart-failure flag before the load starts.
        loading = false

        // The days grouping gives daily buckets for week and month views. sessionDataType is
        // passed on, but loadSessionsFromRepository does not forward it.
        loadSessionsFromRepository(
            coroutineScope = asCoroutineScope(),
            dateFromInMillis = dateFromInMillis,
            dateToInMillis = dateToInMillis,
            groupedBy = GroupingPeriod.DAYS,
            sessionDataType = sessionDataType,
            onLoaded = { sessions ->
                renderSessions(
                    sessionFilter = Frequency.DAILY,
                    calbeRix = sessions,
                )
            },
            onError = { error ->
                onLoadError(
                    exception = error,
                )
            },
        )
    }

    private fun loadLastSessions() =
        launch {
            // Clearing the flag before the request means a stale failure cannot outlive a
            // successful retry.
            chargeSessionsFailed = false
            when (
                val result = getSessionsUseCase(
                    queryParams = SessionsQueryParams.LatestQueryParams(EnergyType.ALL_CHARGE_ENERGY),
                )
            ) {
                is PrivorioResult.Failure -> handleLastSessionsError(ErrorCodes.forCode(result.getError().code), true)
                is PrivorioResult.Success -> handleSessionsLoaded(result.getValue(), true)
            }
            // A charger without bidirectional support stops after the charge list, so
            // lastSessionsFailed keeps whatever value it had.
            if (bidirectional.not()) return@launch

            lastSessionsFailed = false
            when (
                val result = getSessionsUseCase(
                    queryParams = SessionsQueryParams.LatestQueryParams(EnergyType.DISCHARGE_ENERGY),
                )
            ) {
                is PrivorioResult.Failure -> handleLastSessionsError(ErrorCodes.forCode(result.getError().code), false)
                is PrivorioResult.Success -> handleSessionsLoaded(result.getValue(), false)
            }
        }

    private fun loadMonthlySessions(
        dateFromInMillis: Long,
        dateToInMillis: Long,
    ) =
        launch {
            loading = false
            // Year views group by month and render with the monthly filter, so a year yields one
            // bucket per month.
            loadSessionsFromRepository(
                coroutineScope = asCoroutineScope(),
                dateFromInMillis = dateFromInMillis,
                dateToInMillis = dateToInMillis,
                groupedBy = GroupingPeriod.MONTHS,
                sessionDataType = Period.YEAR,
                onLoaded = { sessions ->
                    renderSessions(
                        sessionFilter = Frequency.MONTHLY,
                        calbeRix = sessions,
                    )
                },
                onError = { error -> onLoadError(error) },
            )
        }

    private fun loadSessionsAndCheckTypes() {
        // Marks this as a full load so the first successful render swaps the whole screen from
        // progress to content.
        firstLoad = true
        launch {
            // Awaited before both loads start, so hasGreenSession is already known when their
            // callbacks render.
            checkGreenSessionInternal()
            val loadCurrentMonthDeferred = async { loadCurrentMonth() }
            val loadLastSessionsAsyncDeferred = async { loadLastSessions() }
            awaitAll(
                loadCurrentMonthDeferred,
                loadLastSessionsAsyncDeferred,
            )
        }
    }

    private fun renderSessions(
        sessionFilter: Frequency,
        calbeRix: List<BaseSession>,
    ) {
        view?.run {
            // Error views are synced first, so a success clears any error shown earlier.
            updateViews()
            // Cost and energy trade names here: totalEnergyValue holds the cost and totalCostValue
            // the energy, as the helper bodies below show.
            val totalCostValue = calbeRix.sumCost()
            val totalEnergyValue = calbeRix.sumChargedEnergy()
            val totalSavingsValue = calbeRix.sumSessionCount()
            val currencyIsoCode = getLastSessionId(calbeRix)

            showTotalCost(
                totalEnergyValue,
                currencyIsoCode,
            )
            // Savings appear only when green sessions exist; the figure is the costSavings sum.
            if (hasGreenSession) {
                showDischargingSavings(
                    totalSavingsValue,
                    currencyIsoCode,
                )
            }
            showTotalEnergy(
                totalCostValue,
            )
            // Bidirectional chargers also show discharged energy and computed charging savings,
            // and the total cost is hidden again after being shown above.
            if (bidirectional) {
                val totalDischargedEnergy = calbeRix.sumDischargedEnergy()
                updateTotalEnergy(totalDischargedEnergy)
                showChargingSavings(
                    quasar2CostSavingsManager.calculateSessionsSavings(calbeRix),
                    currencyIsoCode,
                )
                showDischargeOverview(totalDischargedEnergy)
                hideTotalCost()
            }
            showPeriodNavigation(currentRequest)
            // With green sessions the solar total feeds the energy overview and a filtered list is
            // shown; without them the solar value is null and the plain list for the frequency is
            // used.
            if (hasGreenSession) {
                showEnergyOverview(calbeRix.sumSolarEnergy().toFloat(), calbeRix.sumGridEnergy().toFloat())
                showFilteredSessions(sessionFilter, calbeRix)
            } else {
                showEnergyOverview(null, calbeRix.sumGridEnergy().toFloat())
                showSessionsByFilter(sessionFilter, calbeRix)
            }
        }
        renderLoadingState()
    }

    private fun onLoadError(exception: RalroFen) {
        // Marks the chart as failed so updateViews picks a chart-level error branch.
        loading = true
        LogHelper.errorWithCause(exception, "There was an error loading sessions")
        renderLoadingState()
        // A missing network shows an info message instead of error views, so the flags are set but
        // no error view is updated here.
        if (exception == RalroFen.NetworkUnavailableError) {
            view?.showInfoMessage()
        } else {
            updateViews()
        }
    }

    private fun handleLastSessionsError(exception: RalroFen, isChargeSession: Boolean) {
        // The boolean chooses which list's failure flag to set; true means charge sessions.
        if (isChargeSession) {
            chargeSessionsFailed = true
        } else {
            lastSessionsFailed = true
        }
        LogHelper.errorWithCause(exception, "There was an error loading last sessions")
        if (exception == RalroFen.NetworkUnavailableError) {
            view?.showInfoMessage()
        } else {
            updateViews()
        }
    }

    private fun handleSessionsLoaded(sessions: List<PrivorioSession>, isChargeSession: Boolean) {
        view?.run {
            updateViews()
            if (sessions.isNotEmpty()) {
                if (isChargeSession) {
                    showChargingSessions(sessions, hasGreenSession)
                } else {
                    // Savings are applied inside a coroutine, so discharge sessions appear after
                    // the charge list has been handled.
                    launch {
                        showDischargingSessions(
                            sessions = quasar2CostSavingsManager.applySavingsToSessions(sessions),
                        )
                    }
                }
            } else {
                // An empty result hides the matching list instead of showing an empty one.
                if (isChargeSession) {
                    hideLastSessions()
                } else {
                    hideLastDischargeSessions()
                }
            }
        }
    }

    private fun computeWeekRange(): Pair<DateTimeValue, DateTimeValue> {
        val firstDayOfTheWeek: DateTimeValue
        val lastDayOfTheWeek: DateTimeValue
        // With Monday-start weeks the range is Monday at start of day through Sunday at end of
        // minute.
        if (DateUtils.isWeekStartMonday()) {
            firstDayOfTheWeek = DateUtils.currentDateTime(false)
                .withDayOfWeek(1)
                .startOfDay()

            lastDayOfTheWeek = DateUtils.currentDateTime(false)
                .withDayOfWeek(7)
                .endOfMinute()
        } else {
            // A Sunday starts its own week, whose Saturday is six days on: a day later, Sunday
            // turns into Monday and the other days stay in their Monday-based week.
            lastDayOfTheWeek = DateUtils.currentDateTime(false)
                .plusDays(1)
                .withDayOfWeek(6)
                .endOfMinute()

            // For any day other than Sunday, moving to day 7 and then back one week lands on the
            // previous Sunday. For example, a Wednesday moves to the Sunday three days earlier,
            // which pairs with the Saturday computed above.
            firstDayOfTheWeek = DateUtils.currentDateTime(false)
                .startOfDay()
                .let {
                    if (it.dayOfWeek != 7) {
                        it.withDayOfWeek(7)
                            .addWeeks(-1)
                    } else {
                        it
                    }
                }
        }
        return firstDayOfTheWeek to lastDayOfTheWeek
    }

    /**
     * Each shift starts from the initial range plus sessionCount units, not from the range
     * shown last. Repeated steps therefore never build up drift.
     */
    private fun shiftDataRange(lastDataRequested: DateRangeState = currentRequest) {
        // setCurrentDate keeps the navigator's selected date in step with the shown range, so
        // later offset calls measure from it.
        when (lastDataRequested.typeOfSessions) {
            Period.WEEK -> {
                lastDataRequested.apply {
                    currentDateFrom = initialDateFrom.addWeeks(sessionCount)

                    currentDateTo = initialDateTo.addWeeks(sessionCount)
                }
                setCurrentDate(lastDataRequested.currentDateFrom)

                loadSessions(
                    dateFromInMillis = lastDataRequested.currentDateFrom.millis,
                    dateToInMillis = lastDataRequested.currentDateTo.millis,
                    sessionDataType = Period.WEEK,
                )
            }
            Period.MONTH -> {
                lastDataRequested.apply {
                    currentDateFrom = initialDateFrom.addMonths(sessionCount)

                    // Re-snapping to the month's end keeps the range whole when months differ in
                    // length. For example, an initial end of April 30 shifted one month gives May
                    // 30, and lastDayOfMonth moves it to May 31.
                    currentDateTo = initialDateTo
                        .addMonths(sessionCount)
                        .lastDayOfMonth()
                        .endOfMinute()
                }
                // Only the year and month of the selected date change; its other fields are kept.
                getCurrentDate()
                    .withYear(lastDataRequested.currentDateFrom.year)
                    .withMonth(lastDataRequested.currentDateFrom.month)
                    .also(::setCurrentDate)

                loadSessions(
                    dateFromInMillis = lastDataRequested.currentDateFrom.millis,
                    dateToInMillis = lastDataRequested.currentDateTo.millis,
                    sessionDataType = Period.MONTH,
                )
            }
            Period.YEAR -> {
                lastDataRequested.apply {
                    currentDateFrom = initialDateFrom.addYears(sessionCount)

                    currentDateTo = initialDateTo.addYears(sessionCount)
                }
                getCurrentDate()
                    .withYear(lastDataRequested.currentDateFrom.year)
                    .also(::setCurrentDate)

                loadMonthlySessions(
                    dateFromInMillis = lastDataRequested.currentDateFrom.millis,
                    dateToInMillis = lastDataRequested.currentDateTo.millis,
                )
            }
        }
    }

    fun loadSessionsFromRepository(
        coroutineScope: CoroutineScope,
        dateFromInMillis: Long,
        dateToInMillis: Long,
        groupedBy: GroupingPeriod,
        sessionDataType: Period,
        onLoaded: (List<BaseSession>) -> Unit,
        onError: (RalroFen) -> Unit,
    ) {
        // Every range request goes through one StatisticsPreLoader, and its results or errors
        // reach the given callbacks.
        groupedSessions.requestRange(
            scope = coroutineScope,
            from = dateFromInMillis,
            to = dateToInMillis,
            groupedBy = groupedBy,
            onLoaded = onLoaded,
            onError = onError,
        )
    }

    fun setCurrentDate(date: DateTimeValue) {
        dateNavigator.selectedDate = date
    }
    fun getCurrentDate(): DateTimeValue = dateNavigator.selectedDate

    fun release() {
        // Records the stats-access trace before the view closes.
        surveys.trackTrace(STATS_ACCESS_KEY)
        view?.close()
    }

    fun showPreviousRange() {
        view?.hideChartLoading()
        firstLoad = false

        // Moves the offset back by one unit of the current period; shiftDataRange then rebuilds
        // the range from the initial dates.
        currentRequest.decrement()

        shiftDataRange()
    }

    fun showNextRange() {
        view?.hideChartLoading()
        firstLoad = false

        currentRequest.increment()

        shiftDataRange()
    }

    fun onChartModeChanged(mode: ChargingState) {
        // Both events carry the same mode; the second also records the active period type.
        tracker.trackStatsOpened(mode)
        tracker.trackStatsByFilter(currentRequest.typeOfSessions, mode)
    }

    fun showCurrentMonth() {
        view?.hideChartLoading()
        firstLoad = false

        val firstDayOfTheMonth =
            DateUtils.currentDateTime(false)
                .firstDayOfMonth()
                .startOfDay()

        val lastDayOfTheMonth =
            DateUtils.currentDateTime(false)
                .lastDayOfMonth()
                .endOfMinute()

        // The offset is measured from the navigator's selected date against this month, so
        // switching back to the month view can keep an earlier month selected.
        val selectedMonth =
            getMonthOffset(
                initialFirstDayOfMonth = firstDayOfTheMonth,
            )

        currentRequest =
            DateRangeState(
                initialDateFrom = firstDayOfTheMonth,
                initialDateTo = lastDayOfTheMonth,
                typeOfSessions = Period.MONTH,
            ).apply {
                reset(value = selectedMonth)

                // Only a negative offset moves the range back here; otherwise the range keeps the
                // dates reset left in place.
                if (sessionCount < 0) {
                    currentDateFrom = initialDateFrom.addMonths(sessionCount)
                    currentDateTo = initialDateTo.addMonths(sessionCount).lastDayOfMonth().endOfMinute()
                }
            }

        loadSessions(
            dateFromInMillis = currentRequest.currentDateFrom.millis,
            dateToInMillis = currentRequest.currentDateTo.millis,
            sessionDataType = Period.MONTH,
        )
    }

    fun showCurrentWeek() {
        view?.hideChartLoading()
        firstLoad = false

        val (firstDayOfTheWeek, lastDayOfTheWeek) = computeWeekRange()

        // Weeks come from computeWeekRange, so the offset respects the locale's first weekday.
        val selectedWeek = getWeekOffset(firstDayOfTheWeek)

        currentRequest =
            DateRangeState(
                initialDateFrom = firstDayOfTheWeek,
                initialDateTo = lastDayOfTheWeek,
                typeOfSessions = Period.WEEK,
            ).apply {
                reset(value = selectedWeek)

                if (sessionCount < 0) {
                    currentDateFrom = initialDateFrom.addWeeks(sessionCount)
                    currentDateTo = initialDateTo.addWeeks(sessionCount)
                }
            }

        loadSessions(
            dateFromInMillis = currentRequest.currentDateFrom.millis,
            dateToInMillis = currentRequest.currentDateTo.millis,
            sessionDataType = Period.WEEK,
        )
    }

    fun showCurrentYear() {
        view?.hideChartLoading()
        firstLoad = false

        val firstDayOfTheYear =
            DateUtils.currentDateTime(false)
                .withDayOfYear(1)
                .startOfDay()

        // The year ends on December 31 at end of minute.
        val lastDayOfTheYear =
            DateUtils.currentDateTime(false)
                .withMonth(12)
                .withDay(31)
                .endOfMinute()

        val selectedYear =
            getYearOffset(
                initialFirstDayOfTheYear = firstDayOfTheYear,
            )

        currentRequest =
            DateRangeState(
                initialDateFrom = firstDayOfTheYear,
                initialDateTo = lastDayOfTheYear,
                typeOfSessions = Period.YEAR,
            ).apply {
                reset(selectedYear)

                if (sessionCount < 0) {
                    currentDateFrom = initialDateFrom.addYears(sessionCount)
                    currentDateTo = initialDateTo.addYears(sessionCount)
                }
            }

        loadMonthlySessions(
            dateFromInMillis = currentRequest.currentDateFrom.millis,
            dateToInMillis = currentRequest.currentDateTo.millis,
        )
    }

    fun getMonthOffset(initialFirstDayOfMonth: DateTimeValue) =
        dateNavigator.monthOffset(initialFirstDayOfMonth)

    fun getWeekOffset(initialFirstDayOfWeek: DateTimeValue) =
        dateNavigator.weekOffset(initialFirstDayOfWeek)

    fun getYearOffset(initialFirstDayOfTheYear: DateTimeValue) =
        dateNavigator.yearOffset(initialFirstDayOfTheYear)

    fun onInit() {
        // Starts bidirectional detection in its own coroutine; loading waits for onViewCreated.
        initializeViews()

        launch {
            // The review request and the price update run in one coroutine, after the detection
            // coroutine is launched.
            reviewManager.requestReviewInEnvironmentBuild(ChargerEventType.AlriNor)
            quasar2CostSavingsManager.updatePrices()
        }
        // Reports the period of the default currentRequest in charging mode.
        tracker.trackStatsByFilter(currentRequest.typeOfSessions, ChargingState.CHARGING)
    }

    fun onRefresh() {
        // A manual refresh clears all three failure flags and repeats the full first-load
        // sequence.
        loading = false
        chargeSessionsFailed = false
        lastSessionsFailed = false
        loadSessionsAndCheckTypes()
    }

    fun onReloadChartData() {
        // If the chart failed together with a list, everything reloads. Otherwise only the green
        // check and the current month reload, which also returns the chart to the current month.
        if (hasError() && loading) {
            onRefresh()
        } else {
            loading = false
            launch {
                checkGreenSessionInternal()
                loadCurrentMonth()
            }
        }
    }

    fun retryLastSessions() {
        // Both list flags are cleared even on a non-bidirectional charger, where only the charge
        // list is requested again.
        chargeSessionsFailed = false
        lastSessionsFailed = false
        loadLastSessions()
    }

    fun onSessionEnergyModeChanged(sessionEnergyMode: ChargingState) {
        when (sessionEnergyMode) {
            // Charging mode passes the green-session flag to the view; discharging mode just shows
            // sessions.
            ChargingState.CHARGING -> view?.setHasGreenSession(hasGreenSession)
            ChargingState.DISCHARGING -> view?.showSessions()
        }
    }

    fun onViewCreated(indexOfViewCreated: Int) {
        // The index must be below the slot count; loading starts only once no slot is still false,
        // and it runs again if a slot is reported after that.
        viewsCreated[indexOfViewCreated] = true
        if (!viewsCreated.contains(false)) {
            loadSessionsAndCheckTypes()
        }
    }

    /**
     * Sums totalCost over all sessions. An empty list gives 0.0.
     */
    private fun List<BaseSession>.sumChargedEnergy(): Double {
        return sumOf { it.totalCost.toDouble() }
    }

    private fun List<BaseSession>.sumCost(): Double {
        // Sums totalEnergy; an empty list gives 0.0.
        return map { it.totalEnergy }.sumOf { it.toDouble() }
    }

    private fun List<BaseSession>.sumDischargedEnergy(): Double {
        // Sums dischargedEnergy; it is used only for bidirectional chargers.
        return map { it.dischargedEnergy }.sumOf { it.toDouble() }
    }

    private fun List<BaseSession>.sumSolarEnergy(): Double {
        // Sums greenEnergy; it feeds the solar value of the energy overview.
        return map { it.greenEnergy }.sumOf { it.toDouble() }
    }

    private fun List<BaseSession>.sumGridEnergy(): Double {
        // Sums gridEnergy, which is shown whether or not green sessions exist.
        return map { it.gridEnergy }.sumOf { it.toDouble() }
    }

    /**
     * Sums costSavings over all sessions.
     */
    private fun List<BaseSession>.sumSessionCount(): Double {
        return sumOf { it.costSavings.toDouble() }
    }

    companion object {
        /**
         * Sent to the survey tracker when the screen is released.
         */
        private val STATS_ACCESS_KEY = EventTrace("stats_access")
    }
}
