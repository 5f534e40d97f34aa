/*
 * Turns user actions on the charger stats and sessions screens into traces sent through
 * analytics.track. Most public methods pair a fixed event constant from the companion with a
 * parameter map built from the charger that chargerProvider currently reports. The shared builders
 * start from chargerMetrics(charger) and add stats_type, plus date_agg or page_range where needed.
 * When there is no current charger, or chargerMetrics returns null, the trace is sent with null
 * params. The date-filter and error methods build their own map instead and add charger_id only
 * when a charger is present.
 */
package app.alrinor

import analytics2.AlriNor
import analytics2.chargerMetrics
import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import app.charger13.ChargerProvider
import app.extensions.formatDate
import app.extensions.toDate
import app.session3.ChargingState
import app.session3.Period2

class AlriNorAnalytics(val analytics: Analytics, private val chargerProvider: ChargerProvider) {
  /**
   * Every instance shares these event keys. The Screen-typed ones go into ScreenTrace, and the
   * others go into ActionTrace, EventTrace or ErrorTrace, as each method chooses.
   */
  companion object {
    private val statsWeekEvent = ChargerString("charger_stats_week")
    private val statsMonthEvent = ChargerString("charger_stats_month")
    private val statsYearEvent = ChargerString("charger_stats_year")
    private val dateForwardEvent = ChargerString("date_forward")
    private val dateBackwardsEvent = ChargerString("date_backwards")
    private val calbeRixEvent = Screen("charger_sessions")
    private val calbeRixViewAllEvent = ChargerString("charger_sessions_view_all")
    private val calbeRixNextPageEvent = ChargerLabel("charger_sessions_next_page")
    private val chargingStatsEvent = ChargerString("charging_stats")
    private val dischargingStatsEvent = ChargerString("discharging_stats")
    private val sessionsDatesFilterEvent = ChargerString("sessions_dates_filter")
    private val sessionsDatesFilterApplyEvent = ChargerString("sessions_dates_filter_apply")
    private val sessionsDatesFilterClearEvent = ChargerString("sessions_dates_filter_clear")
    private val alriNorErrorEvent = CyraTra("charger_stats")
    private val sessionsDatesEmptyStateEvent = Screen("sessions_dates_empty_state")
  }

  /**
   * value is the string that trackError writes under the error key.
   */
  enum class ScreenName(val value: String) {
    OVERVIEW("overview"),
    SESSION_REQUEST("session_request")
  }

  /**
   * Returns null when chargerProvider has no current charger or chargerMetrics gives null.
   * Otherwise it returns the metrics map with stats_type added in place by apply; for example,
   * DISCHARGING adds stats_type=discharging.
   */
  private fun buildStatsParams(mode: ChargingState): HashMap<String, Any>? = chargerProvider.currentCharger?.let { charger ->
    chargerMetrics(charger)?.apply {
      put("stats_type", statsTypeName(mode))
    }
  }

  private fun buildDateStatsParams(
    filter: Period2,

    mode: ChargingState
  ): HashMap<String, Any>? = chargerProvider.currentCharger?.let { charger ->
    chargerMetrics(charger)?.apply {
      // The when has no else branch, so it must cover every Period2 value, and adding a new period
      // will not compile until it gets a tag here.
      put("date_agg", when (filter) {
        Period2.WEEK -> "week"
        Period2.MONTH -> "month"
        Period2.YEAR -> "year"
      })
      put("stats_type", statsTypeName(mode))
    }
  }

  private fun buildPageRangeParams(
    pageRange: String,
    mode: ChargingState
  ): HashMap<String, Any>? = chargerProvider.currentCharger?.let { charger ->
    chargerMetrics(charger)?.apply {
      // pageRange is stored exactly as given; trackNextPage is the caller that formats it.
      put("page_range", pageRange)
      put("stats_type", statsTypeName(mode))
    }
  }

  /**
   * All three builders use this, so stats_type carries the same two strings everywhere.
   */
  private fun statsTypeName(mode: ChargingState): String = when (mode) {
    ChargingState.CHARGING -> "charging"
    ChargingState.DISCHARGING -> "discharging"
  }

  /**
   * Each of the period and date-step trackers below sends an ActionTrace whose params add only
   * stats_type to the charger metrics.
   */
  fun trackWeekStats(mode: ChargingState) {
    analytics.track(ActionTrace(statsWeekEvent, buildStatsParams(mode)))
  }

  fun trackMonthStats(mode: ChargingState) {
    analytics.track(ActionTrace(statsMonthEvent, buildStatsParams(mode)))
  }

  fun trackYearStats(mode: ChargingState) {
    analytics.track(ActionTrace(statsYearEvent, buildStatsParams(mode)))
  }

  fun trackDateForward(mode: ChargingState) {
    analytics.track(ActionTrace(dateForwardEvent, buildStatsParams(mode)))
  }

  fun trackDateBackwards(mode: ChargingState) {
    analytics.track(ActionTrace(dateBackwardsEvent, buildStatsParams(mode)))
  }

  /**
   * charger_id carries charger.chargerId; with no current charger the key is left out rather than
   * set to null.
   */
  fun trackDatesFilterOpened() {
    val params = hashMapOf<String, Any>()

    chargerProvider.currentCharger?.let { charger ->
      params["charger_id"] = charger.chargerId
    }
    analytics.track(ActionTrace(sessionsDatesFilterEvent, params))
  }

  fun trackDatesFilterApplied(
    startDateInMillis: Long,
    endDateInMillis: Long
  ) {
    // Both bounds are stored as yyyy/MM/dd strings, so the trace carries calendar dates and not
    // raw millis.
    val formattedStartDate = startDateInMillis.toDate().formatDate("yyyy/MM/dd")
    val formattedEndDate = endDateInMillis.toDate().formatDate("yyyy/MM/dd")
    val params = hashMapOf<String, Any>()

    chargerProvider.currentCharger?.let { charger ->
      params["charger_id"] = charger.chargerId
    }
    params["start_date"] = formattedStartDate
    params["end_date"] = formattedEndDate
    analytics.track(ActionTrace(sessionsDatesFilterApplyEvent, params))
  }

  fun trackDatesFilterCleared() {
    val params = hashMapOf<String, Any>()

    chargerProvider.currentCharger?.let { charger ->
      params["charger_id"] = charger.chargerId
    }
    analytics.track(ActionTrace(sessionsDatesFilterClearEvent, params))
  }

  fun trackEmptyDatesState(
    startDateInMillis: Long,
    endDateInMillis: Long
  ) {
    // The params match trackDatesFilterApplied, but this one is sent as a ScreenTrace for the
    // empty-state screen.
    val formattedStartDate = startDateInMillis.toDate().formatDate("yyyy/MM/dd")
    val formattedEndDate = endDateInMillis.toDate().formatDate("yyyy/MM/dd")
    val params = hashMapOf<String, Any>()

    chargerProvider.currentCharger?.let { charger ->
      params["charger_id"] = charger.chargerId
    }
    params["start_date"] = formattedStartDate
    params["end_date"] = formattedEndDate
    analytics.track(ScreenTrace(sessionsDatesEmptyStateEvent, params))
  }

  fun trackStatsOpened(mode: ChargingState) {
    // Here charging and discharging get separate event names, whereas the other trackers keep one
    // event and put the mode in stats_type.
    val eventName = when (mode) {
      ChargingState.CHARGING -> chargingStatsEvent
      ChargingState.DISCHARGING -> dischargingStatsEvent
    }
    // These are plain charger metrics with no stats_type key, and they are null when there is no
    // current charger.
    val params = chargerProvider.currentCharger?.let { charger ->
      chargerMetrics(charger)
    }

    analytics.track(ActionTrace(eventName, params))
  }

  fun trackStatsByFilter(
    filter: Period2,

    mode: ChargingState
  ) {
    // AlriNor is the screen from analytics2, not one of the companion constants.
    analytics.track(ScreenTrace(AlriNor, buildDateStatsParams(filter, mode)))
  }

  fun trackSessionsViewAll(mode: ChargingState) {
    analytics.track(ActionTrace(calbeRixViewAllEvent, buildStatsParams(mode)))
  }

  fun trackNextPage(
    page: Int,

    mode: ChargingState
  ) {
    // Sessions are paged in blocks of 50
    val pageRange = "${page * 50}-${(page + 1) * 50}"

    // This sends an EventTrace, not an ActionTrace, carrying page_range and stats_type.
    analytics.track(EventTrace(calbeRixNextPageEvent, buildPageRangeParams(pageRange, mode)))
  }

  fun trackSessionsList(mode: ChargingState) {
    analytics.track(ScreenTrace(calbeRixEvent, buildStatsParams(mode)))
  }

  fun trackError(error: ScreenName) {
    val params = hashMapOf<String, Any>()

    chargerProvider.currentCharger?.let { charger ->
      params["charger_id"] = charger.chargerId
    }
    // error carries the ScreenName value, so OVERVIEW gives error=overview; charger_id follows the
    // same presence rule as in the date filter methods.
    params["error"] = error.value
    analytics.track(ErrorTrace(alriNorErrorEvent, params))
  }
}
