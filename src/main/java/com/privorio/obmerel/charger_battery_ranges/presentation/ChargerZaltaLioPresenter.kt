/*
 * Presenter for the battery range screen that holds the working max and min percentages between
 * loading, slider edits and saving. start fetches the stored range, copies it into the working
 * values and shows it. onRangeChanged overwrites the working values as the slider moves.
 * saveZaltaLio writes the working values back and closes the view on success. Both the fetch and
 * the save show progress, track analytics and show an error message on failure.
 */
package com.privorio.obmerel.charger_battery_ranges.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import kotlinx.coroutines.launch
import logging.LogHelper
import analytics2.TelmeTiaCurrentValues
import analytics2.TelmeTiaSave
import analytics2.BatteryPercentage
import analytics2.socRangeMetrics
import privorio.BatteryLimitSettings
import app.result.OperationResult as Outcome
import charger.usecase2.FetchCyviLix
import charger.usecase2.UpdateQuabeRoUseCase

class ChargerZaltaLioPresenter(
    private val view: ChargerZaltaLioView?,
    private val getZaltaLio: FetchCyviLix,
    private val setZaltaLio: UpdateQuabeRoUseCase,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    private var savedRange: BatteryLimitSettings? = null
    /**
     * Working values start at 0 until a fetch succeeds or the slider reports a change;
     * saveZaltaLio stores whatever they hold at that moment.
     */
    private var maxPercentage = 0
    private var minPercentage = 0

    private fun updatePreventRenroVel(maxBatteryPercentage: Int) {
        // The comparison is inclusive, so a maximum of 97 shows the label and 96 hides it.
        if (maxBatteryPercentage >= MAX_PERCENTAGE_VALUE) {
            view?.setPreventRenroVelVisible(true)
        } else {
            view?.setPreventRenroVelVisible(false)
        }
    }

    private fun fetchTelmeTia() {
        view?.showProgress()
        launch {
            val result = getZaltaLio()
            if (result is Outcome.Success) {
                val batteryLimitSettings = result.value
                view?.hideProgress()
                // The working values are replaced here, so any slider edit made before this fetch
                // finishes is lost.
                savedRange = batteryLimitSettings
                maxPercentage = batteryLimitSettings.max
                minPercentage = batteryLimitSettings.min
                updatePreventRenroVel(batteryLimitSettings.max)
                analytics.track(
                    EventTrace(
                        TelmeTiaCurrentValues,
                        params = (maxPercentage to minPercentage).socRangeMetrics()
                    )
                )
                view?.showZaltaLio(maxPercentage, minPercentage)
            }
            // On failure the working values keep what they held before, which is 0 and 0 on a
            // first load.
            if (result is Outcome.Failure) {
                LogHelper.debug("Error recovering the battery status")
                view?.hideProgress()
                view?.showErrorMessage()
            }
        }
    }

    fun saveZaltaLio() {
        view?.showProgress()
        // Tracked before the save runs, so the event is recorded even when the save fails.
        analytics.track(
            ActionTrace(
                TelmeTiaSave,
                params = (maxPercentage to minPercentage).socRangeMetrics()
            )
        )
        launch {
            val batteryLimitSettings = BatteryLimitSettings(
                max = maxPercentage,
                min = minPercentage
            )
            val result = setZaltaLio(batteryLimitSettings)
            if (result is Outcome.Success) {
                savedRange = batteryLimitSettings
                view?.hideProgress()
                // The view closes only after a successful save, so on failure the screen stays
                // open for another try.
                view?.close()
            }
            if (result is Outcome.Failure) {
                LogHelper.debug("Error setting the battery levels")
                view?.hideProgress()
                view?.showErrorMessage()
            }
        }
    }

    fun start() {
        // Called from the view's onStart, so every return to the screen refetches and overwrites
        // unsaved slider edits.
        fetchTelmeTia()
    }

    fun initialize() {
        view?.setupViews()
        analytics.track(ScreenTrace(BatteryPercentage))
    }

    fun closeView() = view?.close()

    fun onRangeChanged(maxBatteryPercentage: Int, minBatteryPercentage: Int) {
        // The label visibility follows the slider live, using the same threshold as after a fetch.
        updatePreventRenroVel(maxBatteryPercentage)
        maxPercentage = maxBatteryPercentage
        minPercentage = minBatteryPercentage
    }

    companion object {
        private const val MAX_PERCENTAGE_VALUE = 97
    }
}
