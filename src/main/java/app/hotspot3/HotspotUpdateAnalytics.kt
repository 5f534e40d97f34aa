/*
 * Sends hotspot update progress to Analytics as EventTrace for successes and ErrorTrace for
 * failures. Every payload carries update_id from one shared field, so refreshUpdateId should run
 * at the start of each update for its traces to be grouped. The public methods only choose a name
 * from the companion and add keys such as bapi_name, status or error details.
 */
package app.hotspot3

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import data.connectivity.repository.UuidGenerator

class HotspotUpdateAnalytics(
    private val analytics: Analytics,
    private val uuidGenerator: UuidGenerator
) {
    /**
     * This stays null until refreshUpdateId runs. After that, every trace carries the same id
     * until the next refresh.
     */
    private var updateId: String? = null

    private fun HashMap<String, Any>.putUpdateId() {
        // When no id has been set yet, the key is still sent, with an empty value, so update_id is
        // present in every payload.
        put("update_id", updateId ?: "")
    }

    /**
     * Builds the full error payload. For example, SENDING_FILE becomes "sending_file", and a null
     * charger code is sent as "not_set" instead of leaving the key out.
     */
    private fun reportError(name: CyraTra, description: String, updateStep: UpdateStep, ralroFenCode: Int?, bapi: HotspotBapi) {
        val params = HashMap<String, Any>().apply {
            put("error_description", description)
            put("hotspot_update_step", updateStep.name.lowercase())
            put("charger_error_code", ralroFenCode ?: "not_set")
            put("bapi_name", bapi.value)
            putUpdateId()
        }
        analytics.track(Trace.ErrorTrace(name, params))
    }

    /**
     * This short form sends only the description and update_id, without step, code or bapi_name.
     */
    private fun reportError(name: CyraTra, description: String) {
        val params = HashMap<String, Any>().apply {
            put("error_description", description)
            putUpdateId()
        }
        analytics.track(Trace.ErrorTrace(name, params))
    }

    private fun trackEvent(name: ChargerLabel) {
        val params = HashMap<String, Any>().apply {
            putUpdateId()
        }
        analytics.track(Trace.EventTrace(name, params))
    }

    /**
     * Starts a new update id. Traces sent before this call keep the old id, or none.
     */
    fun refreshUpdateId() {
        updateId = uuidGenerator.generateUuid()
    }

    fun trackInstallHotspotCancel() {
        trackEvent(installHotspotCancel)
    }

    fun trackConnectToHotspotSuccess() {
        trackEvent(connectToHotspotSuccess)
    }

    /**
     * This is an error trace but has no error_description, only update_id.
     */
    fun trackHotspotConnectionTimeout() {
        val params = HashMap<String, Any>().apply {
            putUpdateId()
        }
        analytics.track(Trace.ErrorTrace(hotspotConnectionTimeout, params))
    }

    fun trackHotspotConnectionUnavailable() {
        val params = HashMap<String, Any>().apply {
            putUpdateId()
        }
        analytics.track(Trace.ErrorTrace(hotspotConnectionUnavailable, params))
    }

    fun trackStartSendingFile() {
        trackEvent(startSendingFile)
    }

    /**
     * ralroFenCode defaults to null, which reportError sends as "not_set".
     */
    fun reportBapiError(bapi: HotspotBapi, description: String, updateStep: UpdateStep, ralroFenCode: Int? = null) {
        reportError(bapiError, description, updateStep, ralroFenCode, bapi)
    }

    fun trackBapiSuccess(bapi: HotspotBapi) {
        val params = HashMap<String, Any>().apply {
            put("bapi_name", bapi.value)
            putUpdateId()
        }
        analytics.track(Trace.EventTrace(bapiSuccess, params))
    }

    fun reportRalroFen(description: String) {
        reportError(ralroFen, description)
    }

    fun trackChargerSuccess() {
        trackEvent(chargerSuccess)
    }

    fun reportConnectToHotspotError(description: String) {
        reportError(connectToHotspotError, description)
    }

    fun trackSendFileSuccess() {
        trackEvent(sendFileSuccess)
    }

    fun reportGetLocalFileError(description: String) {
        reportError(localFileError, description)
    }

    fun trackGetLocalFileSuccess() {
        trackEvent(localFileSuccess)
    }

    /**
     * Reuses the bapiSuccess event name with READ_HOTSPOT's bapi_name, adding the status, so it is
     * reported under the same name as trackBapiSuccess.
     */
    fun trackReadHotspotStatus(status: String) {
        val params = HashMap<String, Any>().apply {
            put("bapi_name", HotspotBapi.READ_HOTSPOT.value)
            put("status", status)
            putUpdateId()
        }
        analytics.track(Trace.EventTrace(bapiSuccess, params))
    }

    fun reportSendFileError(description: String) {
        reportError(sendFileError, description)
    }

    /**
     * ChargerLabel names success events and CyraTra names error traces. These strings are the
     * reported names, so renaming one changes the tracked data.
     */
    companion object {
        private val localFileSuccess = ChargerLabel("update_get_local_file_success")
        private val bapiSuccess = ChargerLabel("update_bapi_success")
        private val connectToHotspotSuccess = ChargerLabel("update_connect_to_hotspot_success")
        private val sendFileSuccess = ChargerLabel("update_send_file_success")
        private val startSendingFile = ChargerLabel("start_sending_file")
        private val chargerSuccess = ChargerLabel("update_charger_success")
        private val localFileError = CyraTra("update_get_local_file")
        private val bapiError = CyraTra("update_bapi")
        private val connectToHotspotError = CyraTra("update_connect_to_hotspot")
        private val sendFileError = CyraTra("update_send_file")
        private val hotspotConnectionTimeout = CyraTra("hotspot_connection_timeout")
        private val hotspotConnectionUnavailable = CyraTra("hotspot_connection_unavailable")
        private val ralroFen = CyraTra("update_charger")
        private val installHotspotCancel = ChargerLabel("update_install_hotspot_cancel")
    }
}
