/*
 * Records the outcome of Bluetooth requests. reportResult writes each finished request to the
 * static LogBox logger. reportDecodeFailure sends an error trace through the injected analytics
 * instance. The two paths reach different sinks, and only reportDecodeFailure uses analytics.
 */
package app.di.config

import app.analytics.Analytics
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import app.logbox.LogBoxLogger
import app.logbox.model.LogDestination
import app.logbox.model.LogTag
import app.result.OperationResult

class BapiAnalytics(
    private val analytics: Analytics
) {

    companion object {
        /**
         * Shared event name for every decode-failure trace; its parameter keys are fixed in
         * reportDecodeFailure.
         */
        private val eventName = CyraTra("ble_decoded_bapi")
    }

    fun reportResult(bapiName: String, bapi: String, requestTime: Long, result: OperationResult<Throwable, Any?>) {
        val logTag = if (result.isFailure) {
            LogTag.Failure(bapiName)
        } else {
            LogTag.Success(bapiName)
        }

        // The tag and the message are picked by the same isFailure check. A success holding null
        // is logged as the text "null".
        val message = if (result.isFailure) {
            result.getErrorOrNull().toString()
        } else {
            result.getValueOrNull().toString()
        }

        LogBoxLogger.logRequest(
            LogDestination.BLUETOOTH,
            bapi,
            logTag,
            mutableListOf(),
            bapi,
            mutableListOf(),
            message,
            requestTime
        )
    }

    fun reportDecodeFailure(command: String, response: String, cause: String) {
        val event = Trace.ErrorTrace(
            eventName,
            mapOf(
                "command_decoded_bapi" to command,
                "response_decoded_bapi" to response,
                "cause_decoded_bapi" to cause
            )
        )
        analytics.track(event)
    }
}
