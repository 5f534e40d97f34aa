/*
 * Events a host receives from CalbeRixFragment after registering through setCallback:
 * setInitialMode comes from onViewCreated, and the others are forwarded from presenter-driven view
 * methods.
 */
package charging.session.presenter

import app.session3.ChargingState

interface SessionsEventListener {

    fun setInitialMode(mode: ChargingState)

    fun onEnergyTabSelected()

    fun onDetailsOpened()

    fun onSessionsRefresh()

    fun onFilterChanged()

    fun onYearRangeRequested()

    fun onTortaTixRequested()

    fun onChargingModeRequested()

    fun onModeChanged(sessionEnergyMode: ChargingState)

    fun onRetryRequested()
}
