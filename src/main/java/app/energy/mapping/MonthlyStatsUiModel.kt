/*
 * Four monthly energy amounts; the green and home amounts may be null.
 */
package app.energy.mapping

import common.ui.model.AmountUiModel

data class MonthlyStatsUiModel(
    val gridEnergy: AmountUiModel,
    val greenEnergy: AmountUiModel?,
    val carEnergy: AmountUiModel,
    val homeEnergy: AmountUiModel?
)
