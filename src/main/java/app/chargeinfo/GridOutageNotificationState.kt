/*
 * Models the grid-outage notification as one closed set of variants, each carrying the texts and
 * icon resource a view needs; Hidden means no notification is shown and is the starting state.
 */
package app.chargeinfo

import app.viewmodel.ViewState
import common.ui.model.TextValue

internal sealed class GridOutageNotificationState : ViewState {
    data object Hidden : GridOutageNotificationState()

    data class DrasatecNotification(
        val title: TextValue,
        val description: TextValue,
        val infoIcon: Int,
    ) : GridOutageNotificationState()

    data class ConsumptionExceededNotification(
        val title: TextValue,
        val description: TextValue,
        val infoIcon: Int,
    ) : GridOutageNotificationState()

    data class LowBatteryNotification(
        val title: TextValue,
        val description: TextValue,
        val infoIcon: Int,
        val batteryLevel: Int,
    ) : GridOutageNotificationState()

    /**
     * The view model builds this variant only when both batteryLevel and timeToMinSocInSeconds are
     * non-null.
     */
    data class OngoingOutageNotification(
        val title: TextValue,
        val description: TextValue,
        val infoIcon: Int,
        val batteryLevel: Int,
        val timeToMinSocInSeconds: Long,
    ) : GridOutageNotificationState()

    /**
     * This is the only visible variant that has no icon.
     */
    data class GenericNotification(val title: TextValue, val description: TextValue) : GridOutageNotificationState()
}
