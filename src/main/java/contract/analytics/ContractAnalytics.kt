/*
 * Reports contract signing, contract detail loading and the contract screen view to the injected
 * Analytics. Each method builds one trace and calls track once. The trace pairs a fixed event
 * object with a map of string attributes. Successes use EventTrace, failures use ErrorTrace with
 * an extra error_code entry, and the screen view uses ScreenTrace. The event objects sit in a
 * private companion, so code outside this class can only reach them through these methods.
 */
package contract.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace

class ContractAnalytics(val analytics: Analytics) {
    /**
     * contract_id is sent as the decimal text of the Long, so 42L becomes "42".
     */
    fun trackContractSigned(contractId: Long) {
        analytics.track(
            EventTrace(
                ContractSignedEvent,
                mapOf(
                    "contract_id" to "$contractId"
                )
            )
        )
    }

    /**
     * errorCode is turned into text in the same way, so 500 is sent as error_code "500" next to
     * the contract id.
     */
    fun trackSignFailed(contractId: Long, errorCode: Int) {
        analytics.track(
            ErrorTrace(
                ContractSignFailedEvent,
                mapOf(
                    "contract_id" to "$contractId",
                    "error_code" to "$errorCode"
                )
            )
        )
    }

    fun trackContractDetailsViewed(contractId: Long) {
        analytics.track(
            EventTrace(
                ContractDetailsViewedEvent,
                mapOf(
                    "contract_id" to "$contractId"
                )
            )
        )
    }

    /**
     * This is the failure counterpart of trackContractDetailsViewed and carries the same two keys
     * as trackSignFailed.
     */
    fun trackDetailsFailed(contractId: Long, errorCode: Int) {
        analytics.track(
            ErrorTrace(
                ContractDetailsFailedEvent,
                mapOf(
                    "contract_id" to "$contractId",
                    "error_code" to "$errorCode"
                )
            )
        )
    }

    /**
     * This is the only method here that records a screen view, so the Screen object goes through
     * ScreenTrace.
     */
    fun trackUserContractViewed(contractId: Long) {
        analytics.track(
            ScreenTrace(
                UserContractEvent,
                mapOf(
                    "contract_id" to "$contractId"
                )
            )
        )
    }

    /**
     * Each success and failure pair shares one name and is told apart only by its type,
     * ChargerLabel versus CyraTra.
     */
    private companion object ContractEvents {
        private object ContractSignedEvent : ChargerLabel("contract-sign")
        private object ContractSignFailedEvent : CyraTra("contract-sign")

        private object ContractDetailsViewedEvent : ChargerLabel("contract-get_details")
        private object ContractDetailsFailedEvent : CyraTra("contract-get_details")

        private object UserContractEvent : Screen("user-contract")
    }
}
