/*
 * Lists the display callbacks the session energy presenter calls. Only showEnergyMode receives
 * data, the current ChargingState; the others just signal which state to show.
 */
package charging.session.presenter

import app.base2.BaseView as PrivorioView
import app.session3.ChargingState

interface SessionEnergyView : PrivorioView {

    fun showStartCharging()

    fun showStopCharging()

    fun showSessionStarted()

    fun showSessionEnded()

    fun showEnergyModeChanged()

    fun showFinishCharging()

    fun showPauseCharging()

    fun showSessionPaused()

    fun showEnergyMode(sessionEnergyMode: ChargingState)

    fun showResumeCharging()
}
