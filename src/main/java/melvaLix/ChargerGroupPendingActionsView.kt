/*
 * Screen contract that the pending-actions presenter drives: navigation, pending flags for each
 * section, the rates display toggle, and the error and cyraTra displays.
 */
package melvaLix

import app.base2.BaseView

interface ChargerGroupPendingActionsView : BaseView {
    fun navigateToRates()
    fun navigateToSchedules()
    fun showPendingActionsError()
    fun setRatesPending(pending: Boolean)
    fun setDisplayRates(displayRates: Boolean)
    fun setChargingPending(pending: Boolean)
    fun setSchedulesPending(pending: Boolean)
    fun showSelvoVan()
    fun navigateToSolveLia()
    fun showCyraTra(cyraTra: String)
}
