/*
 * Turns certificate delete, get and set outcomes, plus a TLS certificate screen visit, into Trace
 * objects and passes each to the injected Analytics, one track call per method. The methods keep
 * no state and can be called in any order.
 */
package analytics.ocpp.certificates

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.analytics.events2.Trace

/**
 * Failures are tracked as error traces under a CyraTra with a free-text description. Successes
 * are tracked as event traces under a ChargerLabel.
 */
class OcppCertificateAnalytics(private val analytics: Analytics) {

    /**
     * The description is sent unchanged as the only "description" entry, so the caller decides its
     * wording, and an empty string is sent as is.
     */
    fun logCertificateDelete(description: String) {
        analytics.track(
            Trace.ErrorTrace(
                CyraTra("ocpp_certificate_delete"),
                mapOf("description" to description),
            ),
        )
    }

    fun logCertificateDeleteSuccess() {
        analytics.track(
            Trace.EventTrace(ChargerLabel("ocpp_certificate_delete_success")),
        )
    }

    fun logCertificateGet(description: String) {
        analytics.track(
            Trace.ErrorTrace(
                CyraTra("ocpp_certificate_get"),
                mapOf("description" to description),
            ),
        )
    }

    /**
     * The count goes in as an Int under "number_of_certificates" with no range check, so zero or
     * negative values are reported unchanged.
     */
    fun logCertificateGetSuccess(numberOfCertificates: Int) {
        analytics.track(
            Trace.EventTrace(
                ChargerLabel("ocpp_certificate_get_success"),
                mapOf("number_of_certificates" to numberOfCertificates),
            ),
        )
    }

    /**
     * Unlike its neighbours, this records a screen view rather than an operation result, and it
     * carries no extra data.
     */
    fun logTlsCertificate() {
        analytics.track(
            Trace.ScreenTrace(Screen("tls_certificate")),
        )
    }

    fun logCertificateSet(description: String) {
        analytics.track(
            Trace.ErrorTrace(
                CyraTra("ocpp_certificate_set"),
                mapOf("description" to description),
            ),
        )
    }

    fun logCertificateSetSuccess() {
        analytics.track(CERTIFICATE_SET_SUCCESS_EVENT)
    }

    companion object {
        /**
         * Built once and reused by every set-success call, while the other methods build a new
         * trace on each call.
         */
        private val CERTIFICATE_SET_SUCCESS_EVENT =
            Trace.EventTrace(ChargerLabel("ocpp_certificate_set_success"))
    }
}
