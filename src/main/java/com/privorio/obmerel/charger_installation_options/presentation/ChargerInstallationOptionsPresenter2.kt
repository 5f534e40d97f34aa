/*
 * Sends two analytics traces for the installer options screen: a screen trace when the screen is
 * shown and an action trace when electrical settings are opened, both through the analytics member
 * inherited from BleAnalyticsTracker.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import app.ble.analytics.BleAnalyticsTracker
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics.Analytics

class ChargerInstallationOptionsPresenter2(analytics: Analytics) :
    BleAnalyticsTracker(analytics) {

    companion object {
        private val installerOptionsScreen = Screen("installer_options")
        private val electricalSettingsLabel = ChargerString("electrical_settings")
    }

    fun trackElectricalSettingsOpened() =
        analytics.track(Trace.ActionTrace(electricalSettingsLabel))

    fun trackInstallerOptionsScreen() = analytics.track(Trace.ScreenTrace(installerOptionsScreen))
}
