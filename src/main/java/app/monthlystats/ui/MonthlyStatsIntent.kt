/*
 * Models the actions the view model routes in handleAction; OnCreate carries the lifecycle owner
 * that gates connectivity observation.
 */
package app.monthlystats.ui

import androidx.lifecycle.LifecycleOwner
import app.viewmodel.UiEvent

internal sealed class MonthlyStatsIntent : UiEvent {
    data class OnCreate(
        val owner: LifecycleOwner,
    ) : MonthlyStatsIntent()

    data object Clear : MonthlyStatsIntent()

    data object Retry : MonthlyStatsIntent()
}
