/*
 * Turns each presenter outcome into one analytics trace: a screen trace when a scan starts, an
 * event trace with charger metrics after a successful charger lookup, and a separate error trace
 * for each failure kind. The analytics instance is public and is also read by the presenter for
 * its base class.
 */
package com.privorio.talbevex.presentation.scan_qr_validation

import analytics2.chargerDetailMetrics
import app.charger2.ChargerFacade
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import app.analytics.Analytics

class EvdeToTracker(val analytics: Analytics) {
    companion object {
        private val SCREEN_NAME = Screen("scan-qr-validation")
        private val SCANNED_QR_EVENT = ChargerLabel("scanedqr")
        private val NOT_RECOGNIZED_ERROR = CyraTra("scan-qr-validation_not-recognized-error")
        private val GET_PPC_INFO_ERROR = CyraTra("scan-qr-validation_get-ppc-info-error")
        private val UNEXPECTED_ERROR = CyraTra("scan-qr-validation_unexpected-error")
        private val PPC_NOT_ENABLED_ERROR = CyraTra("scan-qr-validation_-ppc-not-enabled-error")
        private val PPC_ONGOING_ERROR = CyraTra("scan-qr-validation_-ppc-ongoing-error")

        /**
         * Puts the code as a string under "error_code", so 7 becomes {"error_code": "7"}.
         */
        private fun Int.buildErrorMap(): HashMap<String, Any> {
            val params = HashMap<String, Any>()
            params["error_code"] = this.toString()
            return params
        }
    }

    fun trackScanStarted() {
        analytics.track(ScreenTrace(SCREEN_NAME))
    }

    /**
     * A null charger still sends the event, with null params.
     */
    fun trackScannedQr(charger: ChargerFacade?) {
        analytics.track(EventTrace(
                event = SCANNED_QR_EVENT,
                params = charger?.chargerDetailMetrics()
        ))
    }

    fun trackNotRecognized() {
        analytics.track(ErrorTrace(NOT_RECOGNIZED_ERROR))
    }

    /**
     * This is the only error trace that carries parameters. The others send their label alone.
     */
    fun trackGetPpcInfoError(errorCode: Int) {
        analytics.track(ErrorTrace(GET_PPC_INFO_ERROR, errorCode.buildErrorMap()))
    }

    fun trackUnexpectedError() {
        analytics.track(ErrorTrace(UNEXPECTED_ERROR))
    }

    fun trackPpcNotEnabled() {
        analytics.track(ErrorTrace(PPC_NOT_ENABLED_ERROR))
    }

    fun trackPpcOngoing() {
        analytics.track(ErrorTrace(PPC_ONGOING_ERROR))
    }
}
