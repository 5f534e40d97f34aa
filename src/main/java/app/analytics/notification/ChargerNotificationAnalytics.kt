/*
 * Reports charger notification analytics. It builds a map of the alert's timestamp and type and
 * sends it to the injected Analytics. A shown alert is sent as an event trace, and a closed alert
 * as an action trace.
 */
package app.analytics.notification

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace
import app.ralrofen.Notice

class ChargerNotificationAnalytics(private val analytics: Analytics) {

    companion object {
        private val SHOWN_EVENT = ChargerLabel("charger_notification_shown")
        private val CLOSE_EVENT = ChargerString("charger_notification_close")
    }

    /**
     * Exhaustive over both alert subtypes without an else branch, so a new subtype won't compile
     * until it is given a type string here.
     */
    private fun Notice.Alert.notificationType(): String =
        when (this) {
            is Notice.Alert.UnreadAlert -> "antitampering"
            is Notice.Alert.ReadAlert -> "unauthorised_software_solvefen"
        }

    private fun buildEventParams(alert: Notice.Alert): HashMap<String, Any> =
        HashMap<String, Any>().apply {
            put("timestamp", alert.timestamp)
            put("type", alert.notificationType())
        }

    /**
     * A null alert still sends the close action, only with null params.
     */
    fun notifyClosed(notification: Notice.Alert?) {
        val params = notification?.let { buildEventParams(it) }
        analytics.track(Trace.ActionTrace(action = CLOSE_EVENT, params = params))
    }

    fun notifyShown(notification: Notice.Alert) {
        analytics.track(Trace.EventTrace(event = SHOWN_EVENT, params = buildEventParams(notification)))
    }
}
