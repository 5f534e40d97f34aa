/*
 * Reports automatic firmware-file downloads to an optional analytics sink. Start and finish go out
 * as plain event traces, and a failure goes out as an error trace that carries the API error's
 * code and description. The analytics dependency is nullable, so every report does nothing when
 * none is supplied.
 */
package app.firmware.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import app.error.ApiError

class FirmwareUpdateAnalytics(
    private val analytics: Analytics?
) {

    /**
     * Event keys are fixed strings held in the companion, so every instance tracks under the same
     * names. In the reports below, start and finish use ChargerLabel keys with Trace.EventTrace,
     * while the error report pairs a CyraTra key with Trace.ErrorTrace.
     */
    companion object {
        private val bapiSuccessEvent = ChargerLabel("update_bapi_success")
        private val sendFileSuccessEvent = ChargerLabel("update_send_file_success")
        private val getLocalFileSuccessEvent = ChargerLabel("update_get_local_file_success")

        private val bleTryConnectEvent = ChargerLabel("update_ble_try_connect")
        private val bleReconnectedSuccessEvent = ChargerLabel("update_ble_reconnected_success")
        private val bleDisconnectedEvent = ChargerLabel("update_ble_disconnected")
        private val setHotspotSuccessEvent = ChargerLabel("update_set_hotspot_success")

        private val sendFileEvent = CyraTra("update_send_file")
        private val bapiEvent = CyraTra("update_bapi")
        private val getLocalFileEvent = CyraTra("update_get_local_file")
        private val bleReconnectedEvent = CyraTra("update_ble_reconnected")
        private val setHotspotEvent = CyraTra("update_set_hotspot")
        private val methodAvailableConfirmedEvent = ChargerLabel("update_method_available_confirmed")
        private val methodNotAvailableEvent = CyraTra("update_method_not_available")

        private val automaticDownloadFileStartedEvent = ChargerLabel("automatic_download_file_started")
        private val automaticDownloadFileFinishedEvent = ChargerLabel("automatic_download_file_finished")
        private val automaticDownloadFileEvent = CyraTra("automatic_download_file")
    }

    // region Automatic download
    fun reportAutomaticDownloadStarted() {
        analytics?.track(Trace.EventTrace(automaticDownloadFileStartedEvent))
    }

    fun reportAutomaticDownloadFinished() {
        analytics?.track(Trace.EventTrace(automaticDownloadFileFinishedEvent))
    }

    fun reportAutomaticDownloadError(error: ApiError) {
        // The map is built even when analytics is null. Its values are typed Any?, so a null code
        // or description is kept under its key rather than dropped.
        val map = HashMap<String, Any?>()
        map["error_code"] = error.code
        map["error_description"] = error.description
        analytics?.track(Trace.ErrorTrace(automaticDownloadFileEvent, map))
    }
    // endregion
}
