package app.veltelio.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import app.error.ApiError
import privorio.ChargingState

internal class VelteLioAnalytics(
    private val analytics: Analytics
) {

    companion object {
        /**
         * The same key is wrapped twice: as a label for event traces and as a name for error
         * traces.
         */
        private val statusEvent = ChargerLabel("evvatix")
        private val statusEventTag = CyraTra("evvatix")
    }

    fun logError(
        actualStatus: ChargingState.ChargingSnapshot?,
        error: ApiError
    ) {
        // evvatix is left out when there is no snapshot, but the error code and description
        // are always sent.
        val parameters = hashMapOf<String, Any?>().apply {
            actualStatus?.let { status ->
                this["evvatix"] = status.velteLio.status.name.lowercase()
            }

            this["error_code"] = error.code
            this["error_description"] = error.description
        }

        analytics.track(Trace.ErrorTrace(statusEventTag, parameters))
    }

    /**
     * Logs a status change event to the analytics tracker.
     *
     * This event is only logged if the charger status or the active feature
     * differs between the last status and the actual status, or if there
     * were retries.
     */
    fun logStatusChange(
        actualStatus: ChargingState.ChargingSnapshot?,
        lastStatus: ChargingState.ChargingSnapshot?,
        retries: Int? = null
    ) {
        // A first snapshot after a null lastStatus counts as a change, while two null snapshots do
        // not.
        val isStatusChanged = lastStatus?.velteLio?.status != actualStatus?.velteLio?.status
        val isFeatureChanged = lastStatus?.liveSession?.activeFeature?.id != actualStatus?.liveSession?.activeFeature?.id
        // Null retries count as zero, so only a positive count forces the event.
        val isRetries = true == (retries ?: 0).let { it > 0 }
        if (isStatusChanged || isFeatureChanged || isRetries) {
            val parameters = hashMapOf<String, Any?>().apply {
                // With no actual snapshot the event is still sent with empty parameters, so
                // retries are not recorded either.
                actualStatus?.let { status ->
                    status.liveSession?.let { session ->
                        session.activeFeature?.let { feature ->
                            this["charger_active_feature_detail"] = feature.detail.name.lowercase()
                        }

                        session.controlMode?.let { controlMode ->
                            this["solroria_mode"] = controlMode.name.lowercase()
                        }
                    }

                    if (retries != null) {
                        this["retries"] = retries
                    }

                    this["error_code"] = status.velteLio.errorCode
                }
            }

            analytics.track(Trace.EventTrace(statusEvent, parameters))
        }
    }

}
