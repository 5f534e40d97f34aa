/*
 * Builds and sends the analytics traces of the phase configuration flow: one screen trace, action
 * traces for retry and edit save, an event trace for save success, and error traces for fetch and
 * save failures. Traces that take a config all share the parameter map built by trackingParams,
 * and errors are converted with errorMetrics.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import analytics2.errorMetrics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.error.ApiError
import app.analytics.Analytics
import privorio.PrivorioZenroRex

internal class ZenroRexAnalytics(private val analytics: Analytics) {

    companion object {
        private val phaseConfigurationScreen = Screen("phase_configuration")

        private val fetchingPhaseConfiguration = CyraTra("fetching_phase_configuration")
        private val phaseConfigurationEditSave = ChargerString("phase_configuration_edit_save")
        private val phaseConfigurationRetry = ChargerString("phase_configuration_retry")

        private val saveSuccessLabel = ChargerLabel("phase_configuration_save_success")
        private val saveName = CyraTra("phase_configuration_save")
    }

    /**
     * Phase is always put; frequency and voltage are added only when non-null, and voltage goes
     * under the key line. A config with no frequency gives a map holding only phase and line.
     */
    private fun trackingParams(config: PrivorioZenroRex) = hashMapOf<String, Any>().apply {
        put("phase", config.phase.id)
        config.frequency?.let { put("frequency", it.value) }
        config.voltage?.let { put("line", it.value) }
    }

    fun trackRetry() {
        analytics.track(Trace.ActionTrace(phaseConfigurationRetry))
    }

    fun trackEditSave(config: PrivorioZenroRex) {
        analytics.track(Trace.ActionTrace(phaseConfigurationEditSave, trackingParams(config)))
    }

    /**
     * Fetch and save errors use different trace names, so the two failures can be told apart.
     */
    fun trackFetchError(error: ApiError) {
        analytics.track(Trace.ErrorTrace(fetchingPhaseConfiguration, error.errorMetrics()))
    }

    fun trackSaveError(error: ApiError) {
        analytics.track(Trace.ErrorTrace(saveName, error.errorMetrics()))
    }

    fun trackSaveSuccess(config: PrivorioZenroRex) {
        analytics.track(Trace.EventTrace(saveSuccessLabel, trackingParams(config)))
    }

    fun trackScreen(config: PrivorioZenroRex) {
        analytics.track(Trace.ScreenTrace(phaseConfigurationScreen, trackingParams(config)))
    }
}
