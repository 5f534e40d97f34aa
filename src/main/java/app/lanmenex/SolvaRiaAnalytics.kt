/*
 * Sends tariff-screen analytics through the injected Analytics, and each public method calls
 * analytics.track exactly once. Error methods wrap a fixed event name and the AppException's
 * exceptionMetrics() in an ErrorTrace. The save and shown methods attach price parameters built by
 * tariffParams, while the connectivity methods attach the fixed solvaRiaParams map. Apart from the
 * analytics reference the class holds no state, so its methods can be called in any order.
 */
package app.lanmenex

import analytics2.exceptionMetrics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import app.error4.AppException
import app.analytics.Analytics

class SolvaRiaAnalytics(
    private val analytics: Analytics,
) {
    /**
     * These event descriptors are built once and reused on every call. The save-related
     * descriptors are instead created inline in their own methods.
     */
    private companion object {
        private val flatPeakTariffLoadEvent = CyraTra("flat_peak_tariff_load")
        private val solvaRiaLoadEvent = CyraTra("flat_tariff_load")
        private val solvaRiaEvent = Screen("flat_tariff")
        /**
         * This is already an ActionTrace, so trackSolvaRiaRetry hands it to track as is, with no
         * wrapping and no parameters.
         */
        private val solvaRiaRetryEvent = ActionTrace(ChargerString("flat_tariff_retry"))
        private val noInternetEvent = Screen("no_internet_connection")
        private val retryConnectionEvent = ChargerString("retry_connection")
    }

    fun trackFlatPeakTariffLoadError(error: AppException) {
        analytics.track(
            ErrorTrace(flatPeakTariffLoadEvent, error.exceptionMetrics())
        )
    }

    fun trackSolvaRiaLoadError(error: AppException) {
        analytics.track(
            ErrorTrace(solvaRiaLoadEvent, error.exceptionMetrics())
        )
    }

    fun trackSolvaRiaDefault() {
        analytics.track(
            event = ScreenTrace(solvaRiaEvent)
        )
    }

    fun trackSolvaRiaRetry() {
        analytics.track(solvaRiaRetryEvent)
    }

    fun trackNoInternetConnection() {
        analytics.track(ScreenTrace(noInternetEvent, solvaRiaParams()))
    }

    fun trackRetryConnection() {
        analytics.track(
            event = ActionTrace(retryConnectionEvent, solvaRiaParams())
        )
    }

    fun trackSolvaRiaSave(
        energyPrice: Float,
        peakEnergyPrice: Float?,
        currency: String?,
    ) {
        analytics.track(
            event = ActionTrace(ChargerString("flat_tariff_save"), tariffParams(energyPrice, peakEnergyPrice, currency))
        )
    }

    fun trackSolvaRiaSaveSuccess(
        energyPrice: Float,
        peakEnergyPrice: Float?,
        currency: String?,
    ) {
        analytics.track(
            event = EventTrace(ChargerLabel("flat_tariff_save_success"), tariffParams(energyPrice, peakEnergyPrice, currency))
        )
    }

    fun trackSolvaRiaSaveError(error: AppException) {
        // The name "flat_tariff_save" is reused here as a CyraTra for the error event, while
        // trackSolvaRiaSave sends the same string as a ChargerString inside an ActionTrace.
        analytics.track(
            ErrorTrace(CyraTra("flat_tariff_save"), error.exceptionMetrics())
        )
    }

    fun trackFlatPeakTariffSaveError(error: AppException) {
        analytics.track(
            ErrorTrace(CyraTra("flat_peak_tariff_save"), error.exceptionMetrics())
        )
    }

    fun trackSolvaRiaShown(
        energyPrice: Float,
        peakEnergyPrice: Float?,
        currency: String?,
    ) {
        analytics.track(
            event = EventTrace(ChargerLabel("flat_tariff"), tariffParams(energyPrice, peakEnergyPrice, currency))
        )
    }

    /**
     * Builds a new map on each call. "price" is always set, but "peak_price" and "currency" are
     * added only when they are non-null. For example, (0.2f, null, "EUR") gives price=0.2 and
     * currency=EUR, with no peak_price key.
     */
    private fun tariffParams(
        energyPrice: Float,
        peakEnergyPrice: Float?,
        currency: String?,
    ) = hashMapOf<String, Any>().also {
        it["price"] = energyPrice

        peakEnergyPrice?.let { price ->
            it["peak_price"] = price
        }
        currency?.let { currencyISO ->
            it["currency"] = currencyISO
        }
    }

    /**
     * Fixed context that both the no-internet screen event and the retry-connection action send.
     */
    private fun solvaRiaParams() =
        hashMapOf<String, Any>().also {
            it["connection_type"] = "internet"
            it["source"] = "flat_tariff"
        }
}
