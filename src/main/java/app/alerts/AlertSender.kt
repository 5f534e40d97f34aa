/*
 * Builds error traces for two alert-sync failures and registers each one with register(). Both
 * methods put the charger id and the ApiError's code and description into a map under the same
 * three keys; they differ only in the trace name they take from the companion object.
 */
package app.alerts

import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import app.error.ApiError
import app.util4.register

class AlertSender {
    fun reportLastSyncedAlertIdError(
        chargerId: Long,
        error: ApiError,
    ) = Trace.ErrorTrace(
            lastSyncedAlertIdError,
            hashMapOf(
                "charger_id" to chargerId,
                "error_code" to error.code,
                "error_description" to error.description,
            ),
        ).register()

    fun reportSendAlertsError(
        chargerId: Long,
        error: ApiError,
    ) = Trace.ErrorTrace(
            sendAlertsError,
            hashMapOf(
                "charger_id" to chargerId,
                "error_code" to error.code,
                "error_description" to error.description,
            ),
        ).register()

    companion object {
        // The trace names are created once and shared by every instance.
        private val lastSyncedAlertIdError = CyraTra("dgc_last_synced_alert_id_error")
        private val sendAlertsError = CyraTra("dgc_send_alerts_error")
    }
}
