/*
 * Defines the one-shot event the view model sends to close the screen.
 */
package app.monthlystats.ui

import app.viewmodel.ViewEvent

sealed class MonthlyStatsEvent : ViewEvent {
    data object Dismiss : MonthlyStatsEvent()
}
