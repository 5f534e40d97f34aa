/*
 * Sends two analytics traces for the connectivity success screen: a screen trace when it is shown,
 * which carries the connection type, and an action trace when the user continues. Both start from
 * a parameter map holding the source screen and the current charger id.
 */
package com.privorio.add_charger_onboarding.presentation.network_connection_success.old

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.charger13.ChargerProvider
import app.screen.AppScreen
import javax.inject.Inject

internal class ConnectivitySuccessTracker @Inject constructor(
    private val analytics: Analytics,
    private val chargerProvider: ChargerProvider
) {

    companion object {
        private val successEvent = Screen("cloud_connectivity_success")
        private val continueEvent = ChargerString("cloud_connectivity_continue")
    }

    fun trackContinue(source: AppScreen) {
        analytics.track(Trace.ActionTrace(continueEvent, buildEventParams(source = source)))
    }

    fun trackSuccess(source: AppScreen, networkConnectionType: String) {
        val params = buildEventParams(source = source)
        // Only the success trace gets connection_type, so the continue trace carries just source
        // and charger_id.
        params["connection_type"] = networkConnectionType
        analytics.track(
            Trace.ScreenTrace(
                successEvent, params
            )
        )
    }

    /**
     * Builds a new mutable map on each call, so adding a key for one trace never leaks into
     * another. charger_id falls back to 0L when the provider has no charger value.
     */
    private fun buildEventParams(source: AppScreen): HashMap<String, Any> = hashMapOf(
        "source" to source.value(),
        "charger_id" to (chargerProvider.chargerResult.valueOrNull?.chargerId ?: 0L)
    )

}
