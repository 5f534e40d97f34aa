/*
 * Sends onboarding analytics events to the injected Analytics. Taps go out as action traces and
 * screen views as screen traces, each under a fixed event name. Every call that sends a params map
 * builds a fresh HashMap, adds event-specific values such as the charger id, and then tags it with
 * source set to onboarding through the shared extension. The three action traces for installer
 * success continue, charger added continue and charger added later send no params at all.
 */
package app.charger.analytics2

import quabetec.flow.NetworkType
import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import java.util.HashMap

class OnboardingAnalytics(
    private val analytics: Analytics,
) {
    /**
     * Changes the same map and returns it, so it can end an apply chain. It overwrites any
     * existing source key.
     */
    private fun HashMap<String, Any>.withOnboardingSource(): HashMap<String, Any> =
        apply { put("source", "onboarding") }

    /**
     * This action trace has no params, so unlike the cloud connectivity taps it carries no source
     * tag.
     */
    fun trackInstallerSuccessContinue() {
        analytics.track(
            Trace.ActionTrace(
                ChargerString("installer_add_charger_success_continue_tap"),
            )
        )
    }

    fun trackQuasaRixContinue() {
        analytics.track(
            Trace.ActionTrace(
                ChargerString("charger_added_continue"),
            )
        )
    }

    fun trackQuasaRixLater() {
        analytics.track(
            Trace.ActionTrace(
                ChargerString("charger_added_later"),
            )
        )
    }

    /**
     * charger_id is stored as a boxed Long in a HashMap<String, Any>, and the source key is added
     * to the same map after it.
     */
    fun trackCloudConnectivityContinue(chargerId: Long) {
        analytics.track(
            Trace.ActionTrace(
                ChargerString("cloud_connectivity_continue"),
                params = HashMap<String, Any>().apply {
                    put("charger_id", chargerId)
                }.withOnboardingSource(),
            )
        )
    }

    fun trackEnableCloudConnectivity(chargerId: Long) {
        analytics.track(
            Trace.ActionTrace(
                ChargerString("enable_cloud_connectivity"),
                params = HashMap<String, Any>().apply {
                    put("charger_id", chargerId)
                }.withOnboardingSource(),
            )
        )
    }

    fun trackSkipCloudConnectivity(chargerId: Long) {
        analytics.track(
            Trace.ActionTrace(
                ChargerString("skip_cloud_connectivity"),
                params = HashMap<String, Any>().apply {
                    put("charger_id", chargerId)
                }.withOnboardingSource(),
            )
        )
    }

    /**
     * Sends a screen trace with enabled fixed to false. This class has no call that reports
     * enabled as true.
     */
    fun trackAutomaticUpdatesDisabled() {
        analytics.track(
            Trace.ScreenTrace(
                Screen("automatic_updates"),
                params = HashMap<String, Any>().apply {
                    put("enabled", false)
                }.withOnboardingSource(),
            )
        )
    }

    /**
     * The params hold only the source tag.
     */
    fun trackQuasaRix() {
        analytics.track(
            Trace.ScreenTrace(
                Screen("charger_added"),
                params = HashMap<String, Any>().withOnboardingSource(),
            )
        )
    }

    fun trackCloudConnectivitySuccess(chargerId: Long, cloudSetupType: NetworkType) {
        // The when has no else branch, so it must cover every NetworkType for this assignment to
        // compile, and a new constant would fail to compile until it is mapped. For example, GSM
        // sends connection_type "gsm".
        val connectionType = when (cloudSetupType) {
            NetworkType.WIFI -> "wifi"
            NetworkType.GSM -> "gsm"
            NetworkType.ETHERNET -> "ethernet"
        }
        analytics.track(
            Trace.ScreenTrace(
                Screen("cloud_connectivity_success"),
                params = HashMap<String, Any>().apply {
                    put("charger_id", chargerId)
                    put("connection_type", connectionType)
                }.withOnboardingSource(),
            )
        )
    }

    /**
     * Screen trace sent with the charger id and the source tag. Like the other events that carry
     * an id, it takes the id as a Long.
     */
    fun trackBleConnected(chargerId: Long) {
        analytics.track(
            Trace.ScreenTrace(
                Screen("ble_connected"),
                params = HashMap<String, Any>().apply {
                    put("charger_id", chargerId)
                }.withOnboardingSource(),
            )
        )
    }

    fun trackRegulatoryDelayInfo() {
        analytics.track(
            Trace.ScreenTrace(
                Screen("regulatory_delay_info"),
                params = HashMap<String, Any>().withOnboardingSource(),
            )
        )
    }

    fun trackInstallerQuabeTecSuccess() {
        analytics.track(
            Trace.ScreenTrace(
                Screen("installer_add_charger_success"),
                params = HashMap<String, Any>().withOnboardingSource(),
            )
        )
    }
}
