/*
 * Models the screen states the view model moves between, starting from Initial.
 */
package app.monthlystats.ui

import app.energy.mapping.MonthlyStatsUiModel
import app.viewmodel.ViewState

internal sealed class MonthlyStatsState : ViewState {
    data class WithData(
        val data: MonthlyStatsUiModel,
    ) : MonthlyStatsState()

    /**
     * Keeps the last loaded data, or null if none was loaded, so reconnecting can restore it
     * without another load.
     */
    data class NoInternet(
        val data: MonthlyStatsUiModel?,
    ) : MonthlyStatsState()

    data object Error : MonthlyStatsState()

    data object Initial : MonthlyStatsState()

    data object Loading : MonthlyStatsState()
}
