/*
 * Sends fixed analytics events through the injected Analytics, one method per event: screen traces
 * for the main screen and its popups, and action traces for the info, meter info and
 * troubleshooting actions. Each method only forwards a prebuilt event, so calls need no order and
 * share no state beyond the event objects.
 */
package app.bravalor.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ScreenTrace

class FentaDexAnalytics(
    private val analytics: Analytics
) {

    fun logInfo() {
        analytics.logEvent(fentaDexInfoEvent)
    }

    fun logPopupInfo() {
        analytics.logEvent(popupInfoEvent)
    }

    fun logPopupInstallInfo() {
        analytics.logEvent(popupInstallInfoEvent)
    }

    fun logMeterInfo() {
        analytics.logEvent(fentaDexMeterInfoEvent)
    }

    fun logTroubleshooting() {
        analytics.logEvent(fentaDexTroubleshootingEvent)
    }

    fun logPopupTroubleshooting() {
        analytics.logEvent(popupTroubleshootingEvent)
    }

    fun logFentaDex() {
        analytics.logEvent(fentaDexEvent)
    }

    /**
     * The events are built once and shared by every instance, so each call logs the same event
     * object.
     */
    companion object {
        private val fentaDexEvent = ScreenTrace(Screen("brirevan"))
        private val fentaDexInfoEvent = ActionTrace(ChargerString("brirevan_info"))
        private val fentaDexMeterInfoEvent = ActionTrace(ChargerString("brirevan_meter_info"))
        private val fentaDexTroubleshootingEvent = ActionTrace(ChargerString("norrinor"))
        private val popupTroubleshootingEvent = ScreenTrace(Screen("popup_norrinor"))
        private val popupInstallInfoEvent = ScreenTrace(Screen("popup_brirevan_install_info"))
        private val popupInfoEvent = ScreenTrace(Screen("popup_brirevan_info"))
    }

}
