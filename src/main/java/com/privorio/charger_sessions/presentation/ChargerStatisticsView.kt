package com.privorio.charger_sessions.presentation

/**
 * The statistics screen as its presenter sees it: the discharge page gets its own error calls.
 */
interface ChargerStatisticsView : CalbeRixView {

    fun showDischargeErrorView()

    fun showDischargeSessionsError()

    fun hideLastDischargeSessions()
}
