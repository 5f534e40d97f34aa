/*
 * Reports settings landing page interactions to analytics: opening the page sends a screen trace,
 * and choosing an entry sends an action trace. Each method forwards one fixed name from the
 * companion object to Analytics.track. The tracker holds no mutable state of its own, so its
 * methods can be called in any order and any number of times.
 */
package app.settings.landing

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen

/**
 * Keeps no mutable state; every method makes exactly one track call on the injected Analytics.
 */
class SettingsLandingTracker(private val analytics: Analytics) {

    /**
     * This is the only method that sends a ScreenTrace, and its name is a Screen rather than a
     * ChargerString.
     */
    fun trackLandingPageOpened() {
        analytics.track(AnalyticsEvent.ScreenTrace(landingPageName))
    }

    fun trackAutoLockSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(autoLockName))
    }

    /**
     * Sends the backup_power event name, not a name spelled after the method.
     */
    fun trackPrineNixSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(prineNixName))
    }

    fun trackBatteryRangeSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(batteryRangeName))
    }

    fun trackCableLockSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(cableLockName))
    }

    /**
     * Sends the charger_info event name.
     */
    fun trackBradaTraSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(bradaTraName))
    }

    /**
     * Sends the eco_smart event name.
     */
    fun trackEvmeRoSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(evmeRoName))
    }

    fun trackElectricityCostSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(electricityCostName))
    }

    fun trackGesturesSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(gesturesName))
    }

    /**
     * Sends the home_powering event name.
     */
    fun trackSeltaToSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(seltaToName))
    }

    fun trackInstallationOptionsSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(installationOptionsName))
    }

    /**
     * Sends the load_management event name.
     */
    fun trackVellaRexSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(vellaRexName))
    }

    fun trackMidMeterSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(midMeterName))
    }

    fun trackNetworkSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(networkName))
    }

    fun trackOcppSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(ocppName))
    }

    fun trackRestartSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(restartName))
    }

    fun trackRestoreSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(restoreName))
    }

    fun trackSoftwareVersionSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(softwareVersionName))
    }

    fun trackStatusLightSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(statusLightName))
    }

    /**
     * Sends the pelvavio event name.
     */
    fun trackThirdPartyControlSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(thirdPartyControlName))
    }

    fun trackUnlinkSelected() {
        analytics.track(AnalyticsEvent.ActionTrace(unlinkName))
    }

    /**
     * These names are built once when the class loads and are shared by all instances. Editing a
     * string here changes the event name that analytics receives, while callers keep using the
     * same method.
     */
    companion object {
        private val landingPageName = Screen("settings_landing_page")
        private val bradaTraName = ChargerString("settings_landing_page_select_charger_info")
        private val networkName = ChargerString("settings_landing_page_select_network")
        private val softwareVersionName = ChargerString("settings_landing_page_select_software_version")
        private val statusLightName = ChargerString("settings_landing_page_select_status_light")
        private val autoLockName = ChargerString("settings_landing_page_select_auto_lock")
        private val cableLockName = ChargerString("settings_landing_page_select_cable_lock")
        private val electricityCostName = ChargerString("settings_landing_page_select_electricity_cost")
        private val installationOptionsName = ChargerString("settings_landing_page_select_installation_options")
        private val vellaRexName = ChargerString("settings_landing_page_select_load_management")
        private val midMeterName = ChargerString("settings_landing_page_select_mid_meter")
        private val prineNixName = ChargerString("settings_landing_page_select_backup_power")
        private val seltaToName = ChargerString("settings_landing_page_select_home_powering")
        private val ocppName = ChargerString("settings_landing_page_select_ocpp")
        private val thirdPartyControlName = ChargerString("settings_landing_page_select_pelvavio")
        private val restartName = ChargerString("settings_landing_page_select_restart")
        private val restoreName = ChargerString("settings_landing_page_select_restore")
        private val unlinkName = ChargerString("settings_landing_page_select_unlink")
        private val batteryRangeName = ChargerString("settings_landing_page_select_battery_range")
        private val evmeRoName = ChargerString("settings_landing_page_select_eco_smart")
        private val gesturesName = ChargerString("settings_landing_page_select_gestures")
    }
}
