/*
 * Display commands a presenter issues to the sessions screen, covering the chart, energy and cost
 * totals, savings, the recent-sessions list, loading and error states, and period navigation. Each
 * show method has a matching hide or update method where the screen needs one, and
 * CalbeRixFragment implements all of them by binding views.
 */
package charging.session.presenter

import app.session3.DateRangeState
import app.session3.Frequency
import privorio.model.BaseSession
import privorio.model.PrivorioSession as ChargingSession

interface SessionsView {

    fun showChargingSessions(sessions: List<ChargingSession>, hasGreenSession: Boolean)

    fun showChargingSavings(totalSavings: Double, currency: String?)

    fun showDischargingSavings(totalSavings: Double, currency: String?)

    fun showTotalEnergy(totalEnergy: Double)

    fun showChartError()

    fun hideLastSessions()

    fun hideTotalCost()

    /**
     * In CalbeRixFragment, a null green total selects the grid-only overview layout.
     */
    fun showEnergyOverview(greenEnergyTotal: Float?, gridEnergyTotal: Float)

    fun showSessionsError()

    fun updateTotalEnergy(totalEnergy: Double)

    /**
     * Both chart methods receive one BaseSession per chart entry; the list size also picks the
     * axis labels.
     */
    fun showSessionsByFilter(sessionFilter: Frequency, calbeRix: List<BaseSession>)

    fun showDischargeOverview(dischargeEnergyTotal: Double)

    fun showChartLoading()

    fun showDischargingSessions(sessions: List<ChargingSession>)

    fun hideChartError()

    fun hideSessionsError()

    fun showErrorView()

    fun hideChartLoading()

    fun showFilteredSessions(sessionFilter: Frequency, calbeRix: List<BaseSession>)

    fun showTotalCost(totalCost: Double, currency: String?)

    fun showEmptyState()

    fun showContent()

    fun hideErrorView()

    /**
     * In CalbeRixFragment, a negative sessionCount enables stepping forward.
     */
    fun showPeriodNavigation(navigationInfo: DateRangeState)
}
