/*
 * Declares what the statistics list presenter can ask of its screen: show or hide the loading,
 * empty, error and contextual-message states, render session lists and overview summaries, and
 * drive the date filter controls. In the activity, showSessionsWithMode replaces the list while
 * showSessions appends a page to it.
 */
package com.privorio.charger_sessions.presentation.list

import privorio.model.PrivorioSession as ChargingSession
import app.base2.BaseView
import data.sessions.SessionsOverview
import app.session3.ChargingState

interface ChargerStatisticsListView : BaseView {
    fun showEmptyState()

    fun showSessionsWithMode(
        sessions: List<ChargingSession>,
        hasGreenSession: Boolean,
        mode: ChargingState,
        isFiltered: Boolean,
    )

    fun showSessions(
        sessions: List<ChargingSession>,
        isFiltered: Boolean,
    )

    fun showOverviewWithCost(sessionsOverview: SessionsOverview)

    fun showOverview(sessionsOverview: SessionsOverview)

    fun hideNotFilteredOverview()

    fun hideFilteredOverview()

    fun showFullError()

    fun hideFullError()

    fun showFilteredOverview(sessionsOverview: SessionsOverview)

    fun showContextualMessage()

    fun hideContextualMessage()

    fun playContextualMessageAnimation()

    fun close()

    fun showDateFilter(
        startDateInMillis: Long,
        endDateInMillis: Long,
    )

    fun resetFilterUi()

    fun showDateRangePicker(
        startDateInMillis: Long?,
        endDateInMillis: Long?,
    )

    fun showButtonSpinner()

    fun hideButtonSpinner()

    /**
     * Selects between the discharging legend and the grid and green legends.
     */
    fun showEnergySource(isDischarging: Boolean)

    fun showDischargingOverview(sessionsOverview: SessionsOverview)

    fun setupViews()
}
