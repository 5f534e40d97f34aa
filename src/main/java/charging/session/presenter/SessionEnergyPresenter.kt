/*
 * Drives a session energy view from user actions. Each charging action records an analytics event
 * tagged with the current energy mode, then asks the view to show the next control. The mode
 * starts as CHARGING and changes only through setEnergyMode. The view may be null, and then only
 * the tracking happens.
 */
package charging.session.presenter

import app.base2.BasePresenter
import app.alrinor.AlriNorAnalytics
import app.session3.ChargingState

class SessionEnergyPresenter(
    view: SessionEnergyView?,
    private val tracker: AlriNorAnalytics,
) : BasePresenter(view, tracker.analytics) {

    /**
     * Holds the same view with its SessionEnergyView type so the presenter can make the show
     * calls.
     */
    private val sessionView: SessionEnergyView? = view

    private var energyMode: ChargingState = ChargingState.CHARGING

    fun isDischarging(): Boolean {
        return energyMode == ChargingState.DISCHARGING
    }

    fun startCharging() {
        tracker.trackDateForward(energyMode)
        sessionView?.showResumeCharging()
    }

    fun stopCharging() {
        tracker.trackDateBackwards(energyMode)
        sessionView?.showStartCharging()
    }

    fun pauseCharging() {
        tracker.trackMonthStats(energyMode)
        sessionView?.showPauseCharging()
    }

    fun resumeCharging() {
        tracker.trackWeekStats(energyMode)
        sessionView?.showStopCharging()
    }

    fun finishCharging() {
        tracker.trackYearStats(energyMode)
        sessionView?.showFinishCharging()
    }

    /**
     * The mode change itself is not tracked; only the view is notified, and later events carry the
     * new mode.
     */
    fun setEnergyMode(sessionEnergyMode: ChargingState) {
        energyMode = sessionEnergyMode
        sessionView?.showEnergyModeChanged()
    }

    fun onSessionStarted() {
        sessionView?.showSessionStarted()
    }

    fun onSessionEnded() {
        sessionView?.showSessionEnded()
    }

    fun onSessionPaused() {
        sessionView?.showSessionPaused()
    }

    fun updateEnergyMode() {
        tracker.trackSessionsViewAll(energyMode)
        sessionView?.showEnergyMode(energyMode)
    }
}
