/*
 * Sends tariff provider screen events through the injected Analytics: a screen trace when the
 * screen opens, and an action trace on continue that carries the tariff name and provider as
 * string properties.
 */
package tariff.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class TariffAnalytics(
    private val analytics: Analytics,
) {
    fun trackProviderOpened() {
        analytics.track(
            Trace.ScreenTrace(
                Screen("tariff_provider"),
            ),
        )
    }

    fun trackProviderContinue(name: String, provider: String) {
        analytics.track(
            Trace.ActionTrace(
                ChargerString("tap_tariff_provider_continue"),
                mapOf(
                    "tariff_name" to name,
                    "tariff_provider" to provider,
                ),
            ),
        )
    }

    companion object
}
