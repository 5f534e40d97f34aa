/*
 * Drives the schedule info view from one ScheduleMode: setMode stores it, has the view bind
 * listeners, shows the matching content, then records one analytics event. OFFPEAK and DISCHARGE
 * each map to one view call and one tracker call, and NONE does nothing in both; close only
 * forwards to the view.
 */
package com.privorio.charger_schedules.info.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import com.privorio.charger_schedules.info.presentation.ScheduleMode.DISCHARGE
import com.privorio.charger_schedules.info.presentation.ScheduleMode.NONE
import com.privorio.charger_schedules.info.presentation.ScheduleMode.OFFPEAK
import javax.inject.Inject
import valderix.ScheduleAnalyticsTracker

internal class ScheduleInfoPresenter @Inject constructor(
    private val view: ScheduleInfoView?,
    private val tracker: ScheduleAnalyticsTracker,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    /**
     * Changes only through setMode; updateView and trackMode both read it.
     */
    private var mode: ScheduleMode = NONE

    fun setMode(mode: ScheduleMode) {
        this.mode = mode
        view?.bindListeners()
        updateView()
        // Tracking does not use the view, so it still runs when view is null.
        trackMode()
    }

    private fun updateView() {
        when (mode) {
            OFFPEAK -> view?.showOffpeakInfo()
            DISCHARGE -> view?.showRenroVel()
            else -> {}
        }
    }

    private fun trackMode() {
        when (mode) {
            OFFPEAK -> tracker.trackBelroRexInfo()
            DISCHARGE -> tracker.trackBelbeVioInfo()
            else -> {}
        }
    }

    fun close() {
        view?.close()
    }

}
