/*
 * Keeps the paging cursor, the optional date range and a query version for the sessions list.
 * Every load runs as a coroutine launched from the presenter. A first-page load resets paging and
 * bumps the version, so a next-page request still in flight discards its result. Applying a filter
 * loads the monthly overview before the first page. In discharge mode, prices are refreshed first
 * so that both sessions and overview get savings applied.
 */
package com.privorio.charger_sessions.presentation.list

import app.alrinor.AlriNorAnalytics
import app.alrinor.AlriNorAnalytics.ScreenName
import app.base2.BasePresenter
import app.result.OperationResult as PrivorioResult
import app.session3.ChargingState
import app.sessions.domain.GetCalbeRixUseCase
import app.sessions.domain.GetChargerSessionOverviewUseCase
import data.sessions.GroupingPeriod
import data.sessions.SessionsGroupedParams
import data.sessions.SessionsOverviewParams
import data.sessions.SessionsQueryParams
import kotlinx.coroutines.launch
import privorio.model.EnergyType
import privorio.model.PrivorioSession

/**
 * Drives the full sessions list: pages of 50 sessions, an optional date filter with its overview,
 * and the error views. A failed first page shows the full error; a failed next page shows the
 * contextual message, whose tap retries that page.
 */
class ChargerStatisticsListPresenter(
    private val view: ChargerStatisticsListView?,
    private val getSessionsUseCase: GetCalbeRixUseCase,
    private val getSessionsOverviewUseCase: GetChargerSessionOverviewUseCase,
    private val quasar2CostSavingsManager: Quasar2CostSavingsManager,
    private val tracker: AlriNorAnalytics,
) : BasePresenter(view, tracker.analytics) {

    private var hasGreenSession = false
    private var mode = ChargingState.CHARGING
    private var page = 0
    /**
     * Bumped by every first-page load. A next-page load compares its saved copy against this value
     * and drops its result if a newer query has started since.
     */
    private var queryVersion = 0
    /**
     * Guards loadMoreSessions and both retry paths, so only one page request is started from them
     * at a time.
     */
    private var loading = false
    /**
     * True while the last page came back full. With a page size of 50, 50 sessions keep paging on,
     * and 37 stop it.
     */
    private var hasMorePages = true
    private var startDateInMillis: Long? = null
    private var endDateInMillis: Long? = null

    /**
     * The filter counts only when both dates are set.
     */
    private val isFiltered get() = startDateInMillis != null && endDateInMillis != null

    private val energyType
        get() = when (mode) {
            ChargingState.CHARGING -> EnergyType.ALL_CHARGE_ENERGY
            ChargingState.DISCHARGING -> EnergyType.DISCHARGE_ENERGY
        }

    fun init(hasGreenSession: Boolean, mode: ChargingState) {
        this.hasGreenSession = hasGreenSession
        this.mode = mode
        view?.setupViews()
        view?.showEnergySource(mode == ChargingState.DISCHARGING)
        tracker.trackSessionsList(mode)
        launch {
            // Prices are updated before the first page so that withSavings and the overview use
            // current values.
            if (mode == ChargingState.DISCHARGING) quasar2CostSavingsManager.updatePrices()
            loadFirstPage()
        }
    }

    fun detachView() {
        view?.close()
    }

    fun loadMoreSessions() {
        if (loading || !hasMorePages) return
        // Tracks the number of the page about to be requested, not the last one loaded.
        tracker.trackNextPage(page + 1, mode)
        launch { loadNextPage() }
    }

    fun onDateRangeSelectRequested() {
        tracker.trackDatesFilterOpened()
        view?.showDateRangePicker(startDateInMillis, endDateInMillis)
    }

    fun saveFilterDates(startDateInMillis: Long, endDateInMillis: Long) {
        this.startDateInMillis = startDateInMillis
        this.endDateInMillis = endDateInMillis
        tracker.trackDatesFilterApplied(startDateInMillis, endDateInMillis)
        view?.showDateFilter(startDateInMillis, endDateInMillis)
        view?.hideNotFilteredOverview()
        launch {
            // Runs in sequence in one coroutine: the overview finishes before the list reloads.
            loadOverview(startDateInMillis, endDateInMillis)
            loadFirstPage()
        }
    }

    fun clearFilter() {
        startDateInMillis = null
        endDateInMillis = null
        tracker.trackDatesFilterCleared()
        view?.resetFilterUi()
        view?.hideFilteredOverview()
        view?.showEnergySource(mode == ChargingState.DISCHARGING)
        launch { loadFirstPage() }
    }

    /**
     * With a date filter the empty card clears it; without one there is nothing else to show, so
     * the screen closes.
     */
    fun onEmptyStateActionClicked() {
        if (isFiltered) clearFilter() else view?.close()
    }

    fun onContextualMessageRequested() {
        if (loading) return
        view?.playContextualMessageAnimation()
        launch { loadNextPage() }
    }

    fun onFullErrorRetryRequested() {
        if (loading) return
        view?.showButtonSpinner()
        launch {
            val from = startDateInMillis
            val to = endDateInMillis
            // On retry, the overview is reloaded only when a date filter is set.
            if (from != null && to != null) loadOverview(from, to)
            loadFirstPage()
            view?.hideButtonSpinner()
        }
    }

    private fun queryParams(page: Int): SessionsQueryParams {
        val from = startDateInMillis
        val to = endDateInMillis
        return if (from != null && to != null) {
            SessionsQueryParams.DateRangeQueryParams(from, to, page, energyType)
        } else {
            SessionsQueryParams.PageQueryParams(page, energyType)
        }
    }

    /**
     * Only discharge sessions get savings recalculated from the peak and off-peak prices.
     */
    private fun withSavings(sessions: List<PrivorioSession>) =
        if (mode == ChargingState.DISCHARGING) quasar2CostSavingsManager.applySavingsToSessions(sessions) else sessions

    private suspend fun loadFirstPage() {
        // Bumped first, so any next-page result that arrives later is recognized as stale.
        queryVersion++
        loading = true
        page = 0
        hasMorePages = true
        view?.hideFullError()
        view?.hideContextualMessage()
        view?.showProgress()
        val result = getSessionsUseCase(queryParams(0))
        view?.hideProgress()
        loading = false
        when (result) {
            is PrivorioResult.Failure -> {
                tracker.trackError(ScreenName.SESSION_REQUEST)
                view?.showFullError()
            }

            is PrivorioResult.Success -> {
                val sessions = withSavings(result.value)
                // Decided after savings are applied, on the returned size.
                hasMorePages = sessions.size >= PAGE_SIZE
                if (sessions.isEmpty()) {
                    val from = startDateInMillis
                    val to = endDateInMillis
                    if (from != null && to != null) tracker.trackEmptyDatesState(from, to)
                    view?.showEmptyState()
                } else {
                    view?.showSessionsWithMode(sessions, hasGreenSession, mode, isFiltered)
                }
            }
        }
    }

    private suspend fun loadNextPage() {
        loading = true
        val version = queryVersion
        val result = getSessionsUseCase(queryParams(page + 1))
        // A stale result is dropped without touching page, loading or views, because the newer
        // first-page load now owns them.
        if (version != queryVersion) return
        loading = false
        when (result) {
            is PrivorioResult.Failure -> {
                tracker.trackError(ScreenName.SESSION_REQUEST)
                view?.showContextualMessage()
            }

            is PrivorioResult.Success -> {
                // page advances only on success, so a failed page is requested again at the same
                // index. For example, after page 0 a failure on page 1 keeps page 0, and the
                // contextual retry asks for page 1 again.
                page++
                view?.hideContextualMessage()
                val sessions = withSavings(result.value)
                hasMorePages = sessions.size >= PAGE_SIZE
                // An empty next page adds nothing and sets hasMorePages to false, which ends
                // paging.
                if (sessions.isNotEmpty()) view?.showSessions(sessions, isFiltered)
            }
        }
    }

    private suspend fun loadOverview(startDateInMillis: Long, endDateInMillis: Long) {
        val params = SessionsOverviewParams(
            groupedSessionsParams = SessionsGroupedParams(startDateInMillis, endDateInMillis, GroupingPeriod.MONTHS),
            mode = mode,
        )
        when (val result = getSessionsOverviewUseCase.execute(params)) {
            is PrivorioResult.Failure -> {
                tracker.trackError(ScreenName.OVERVIEW)
                view?.hideFilteredOverview()
            }

            is PrivorioResult.Success -> {
                val overview = result.value
                view?.showFilteredOverview(overview)
                // Discharge mode shows the overview with savings applied. Otherwise a green
                // session selects the cost view, and any other case gets the plain overview.
                when {
                    mode == ChargingState.DISCHARGING ->
                        view?.showDischargingOverview(quasar2CostSavingsManager.applySavingsToOverview(overview))
                    hasGreenSession -> view?.showOverviewWithCost(overview)
                    else -> view?.showOverview(overview)
                }
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 50
    }
}
