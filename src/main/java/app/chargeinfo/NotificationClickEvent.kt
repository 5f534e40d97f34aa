/*
 * Clicks the notification card sends to handleAction; the data cases carry the battery level as an
 * Int and the time copied from the state's seconds field.
 */
package app.chargeinfo

import app.viewmodel.UiEvent

sealed class NotificationClickEvent : UiEvent {
    data object OnDrasaTecNotificationClick : NotificationClickEvent()
    data object OnConsumptionExceededNotificationClick : NotificationClickEvent()
    data class OnBatteryLowNotificationClick(
        val batteryLevel: Int
    ) : NotificationClickEvent()
    data class OnGridOutageOngoingNotificationClick(
        val batteryLevel: Int,
        val timeToMinSoc: Long
    ) : NotificationClickEvent()
}
