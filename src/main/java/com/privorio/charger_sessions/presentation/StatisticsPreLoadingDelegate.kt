/*
 * Loads grouped sessions for a requested date range and, in the same call, for the range one
 * period earlier. It also loads the range one period later, unless either that range or the
 * requested one contains the current moment. The load state of each range is kept in an LruCache
 * keyed by its bounds. preloadStatistics records the requested range as pending, and each response
 * passes through a check that forwards results or errors only when its range equals the pending
 * range at that moment, so adjacent loads normally just fill the cache. loadSessionsCached serves
 * completed entries directly, skips ranges already loading and otherwise calls requestSessions,
 * which launches the use case in the caller's scope and stores the outcome.
 */
package com.privorio.charger_sessions.presentation

import android.util.LruCache
import app.error.ApiError
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.sessions.domain.GetGroupedCalbeRixUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import privorio.model.BaseSession
import app.result.OperationResult as DataResult
import app.session3.Period2
import data.sessions.GroupingPeriod
import data.sessions.SessionsGroupedParams
import app.util5.doNothing

class StatisticsPreLoadingDelegateImpl(
    private val getGroupedCalbeRixUseCase: GetGroupedCalbeRixUseCase,
    private val requestsCache: LruCache<String, LoadState> = LruCache(1 * 1024 *
        1024)
) {
    /**
     * Set at the start of every preloadStatistics call, before any load, so a completed entry
     * served synchronously already matches it. Null until the first call.
     */
    private var pendingDateRange: DateRange? = null

    fun preloadStatistics(
        coroutineScope: CoroutineScope,
        dateFromInMillis: Long,
        dateToInMillis: Long,
        groupedBy: GroupingPeriod,
        sessionDataType: Period2,
        onLoaded: (List<BaseSession>) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        val requestedDateRange = DateRange(dateFromInMillis, dateToInMillis)
        pendingDateRange = requestedDateRange
        loadSessionsCached(
            coroutineScope,
            requestedDateRange,
            groupedBy,
            { sessions ->
                notifySessionsIfCurrent(requestedDateRange, onLoaded, sessions)
            },
            { error -> notifyErrorIfCurrent(requestedDateRange, onError, error) }
        )
        // nextRange yields the range one period earlier. It is always loaded.
        val nextDateRange = nextRange(requestedDateRange, sessionDataType)
        loadSessionsCached(
            coroutineScope,
            nextDateRange,
            groupedBy,
            { sessions ->
                notifySessionsIfCurrent(nextDateRange, onLoaded, sessions)
            },
            { error -> notifyErrorIfCurrent(nextDateRange, onError, error) }
        )
        // previousRange yields the range one period later. It is requested only when neither the
        // requested range nor this later one contains the current date.
        val previousDateRange = previousRange(requestedDateRange, sessionDataType)
        if (shouldPreloadAdjacent(requestedDateRange, previousDateRange)) {
            loadSessionsCached(
                coroutineScope,
                previousDateRange,
                groupedBy,
                { sessions ->
                    notifySessionsIfCurrent(previousDateRange, onLoaded, sessions)
                },
                { error -> notifyErrorIfCurrent(previousDateRange, onError, error) }
            )
        }
    }

    // True when the range contains the current date
    private fun isRangeCovered(dateRange: DateRange): Boolean {
        val dateTimeFrom = DateTimeValue(dateRange.dateFromInMillis, false)
        val dateTimeTo = DateTimeValue(dateRange.dateToInMillis, false)
        return DateUtils.isDateInRange(
            DateUtils.currentDateTime(false),
            dateTimeFrom,
            dateTimeTo
        )
    }

    /**
     * Example: bounds 1000 and 2000 give the key "1000_2000".
     */
    private fun cacheKey(dateRange: DateRange): String {
        return dateRange.dateFromInMillis.toString() + "_" + dateRange.dateToInMillis
    }

    /**
     * Compares both bounds of the pending range with the range this response belongs to. A null
     * pending range never matches.
     */
    private fun notifyErrorIfCurrent(
        loadedDateRange: DateRange, onError: (ApiError) -> Unit,
        error: ApiError
    ) {
        if (pendingDateRange?.dateFromInMillis == loadedDateRange.dateFromInMillis
            && pendingDateRange?.dateToInMillis == loadedDateRange.dateToInMillis
        ) {
            onError.invoke(error)
        }
    }

    /**
     * Same pending-range check as notifyErrorIfCurrent, applied to successful results.
     */
    private fun notifySessionsIfCurrent(
        loadedDateRange: DateRange, onLoaded: (List<BaseSession>) -> Unit,
        loadedSessionsResponse: List<BaseSession>
    ) {
        if (pendingDateRange?.dateFromInMillis == loadedDateRange.dateFromInMillis
            && pendingDateRange?.dateToInMillis == loadedDateRange.dateToInMillis
        ) {
            onLoaded.invoke(loadedSessionsResponse)
        }
    }

    /**
     * Shifts both bounds one period forward. For months the end moves to the last day of the new
     * month at end of day, for example 30 June becomes 30 July and then 31 July.
     */
    private fun previousRange(dateRange: DateRange, sessionDataType: Period2): DateRange {
        val tempDateTimeFrom = DateTimeValue(dateRange.dateFromInMillis, false)
        val tempDateTimeTo = DateTimeValue(dateRange.dateToInMillis, false)
        var dateFrom = 0L
        var dateTo = 0L
        when (sessionDataType) {
            Period2.MONTH -> {
                dateFrom = tempDateTimeFrom.plusMonths(1).millis
                dateTo = tempDateTimeTo.plusMonths(1).lastDayOfMonth().endOfDay().millis
            }

            Period2.WEEK -> {
                dateFrom = tempDateTimeFrom.plusWeeks(1).millis
                dateTo = tempDateTimeTo.plusWeeks(1).millis
            }

            Period2.YEAR -> {
                dateFrom = tempDateTimeFrom.plusYears(1).millis
                dateTo = tempDateTimeTo.plusYears(1).millis
            }
        }
        return DateRange(dateFrom, dateTo)
    }

    /**
     * Shifts both bounds one period back. For weeks and years the end moves by exactly the same
     * amount as the start.
     */
    private fun nextRange(dateRange: DateRange, sessionDataType: Period2): DateRange {
        val tempDateTimeFrom = DateTimeValue(dateRange.dateFromInMillis, false)
        val tempDateTimeTo = DateTimeValue(dateRange.dateToInMillis, false)
        var dateFrom = 0L
        var dateTo = 0L
        when (sessionDataType) {
            Period2.MONTH -> {
                dateFrom = tempDateTimeFrom.addMonths(-1).millis
                // The end is pushed to the month's last day at end of day, so shorter months do
                // not cut the range. For example, 30 June becomes 30 May and then 31 May.
                dateTo = tempDateTimeTo.addMonths(-1).lastDayOfMonth().endOfDay().millis
            }

            Period2.WEEK -> {
                dateFrom = tempDateTimeFrom.addWeeks(-1).millis
                dateTo = tempDateTimeTo.addWeeks(-1).millis
            }

            Period2.YEAR -> {
                dateFrom = tempDateTimeFrom.addYears(-1).millis
                dateTo = tempDateTimeTo.addYears(-1).millis
            }
        }
        return DateRange(dateFrom, dateTo)
    }

    /**
     * Completed passes the stored sessions to onLoaded at once, with no request. Failed, Empty and
     * a missing entry all request again. Loading does nothing, so for that range only the
     * callbacks of the first request will run.
     */
    private fun loadSessionsCached(
        coroutineScope: CoroutineScope,
        dateRange: DateRange, groupedBy: GroupingPeriod,
        onLoaded: (List<BaseSession>) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        val key = cacheKey(dateRange)
        val loadState = requestsCache[key]
        loadState?.let { state ->
            when (state) {
                is LoadState.Completed -> onLoaded.invoke(state.calbeRix)
                is LoadState.Failed -> requestSessions(
                    coroutineScope,
                    key,
                    dateRange,
                    groupedBy,
                    onError,
                    onLoaded
                )

                is LoadState.Empty -> requestSessions(
                    coroutineScope,
                    key,
                    dateRange,
                    groupedBy,
                    onError,
                    onLoaded
                )

                is LoadState.Loading -> doNothing()
            }
        } ?: requestSessions(
            coroutineScope,
            key,
            dateRange,
            groupedBy,
            onError,
            onLoaded
        )
    }

    private fun requestSessions(
        coroutineScope: CoroutineScope,
        key: String,
        dateRange: DateRange, groupedBy: GroupingPeriod,
        onError: (ApiError) -> Unit,
        onLoaded: (List<BaseSession>) -> Unit
    ) {
        // Marked Loading before launching, so calls arriving while the request runs are skipped by
        // loadSessionsCached.
        requestsCache.put(key, LoadState.Loading)
        coroutineScope.launch {
            when (val groupedCalbeRix = getGroupedCalbeRixUseCase.execute(
                SessionsGroupedParams(
                    dateRange.dateFromInMillis,
                    dateRange.dateToInMillis,
                    groupedBy
                )
            )
            ) {
                is DataResult.Success -> {
                    val loadedSessions = groupedCalbeRix.value
                    // Ranges containing today are not kept as completed, so they are requested again
                    if (isRangeCovered(dateRange)) {
                        requestsCache.put(key, LoadState.Empty)
                    } else {
                        requestsCache.put(key, LoadState.Completed(loadedSessions))
                    }
                    // onLoaded here is the pending-range wrapper from preloadStatistics, so the
                    // result reaches the caller only if its range is still pending.
                    onLoaded.invoke(loadedSessions)
                }

                is DataResult.Failure -> {
                    // Failed makes the next call for this range request it again.
                    requestsCache.put(key, LoadState.Failed)
                    onError.invoke(groupedCalbeRix.error)
                }
            }
        }
    }

    private fun shouldPreloadAdjacent(dateRange: DateRange, nextDateRange: DateRange): Boolean =
        !(isRangeCovered(dateRange) || isRangeCovered(nextDateRange))

    /**
     * Per-range cache entry. Loading blocks duplicate requests and Completed holds the sessions of
     * a range without the current date. Failed and Empty both lead to a new request, with Empty
     * used for ranges that contain the current date.
     */
    sealed class LoadState {
        object Loading : LoadState()

        data class Completed(
            val calbeRix: List<BaseSession>
        ) : LoadState()

        object Failed : LoadState()

        object Empty : LoadState()
    }

    private data class DateRange(
        val dateFromInMillis: Long,
        val dateToInMillis: Long
    )
}
