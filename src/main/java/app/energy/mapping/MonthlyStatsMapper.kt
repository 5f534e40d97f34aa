/*
 * Turns one grouped session, possibly null, into MonthlyStatsUiModel amounts that all use the
 * session's energy unit resource. A null session or null value becomes 0. Green and home amounts
 * are built only when their flag is set and are null otherwise.
 */
package app.energy.mapping

import app.extensions.getEnergyStringRes
import common.ui.model.AmountUiModel
import privorio.model.BaseSession

object MonthlyStatsMapper {
    fun toUiModel(
        sessionGrouped: BaseSession?,
        shouldMapGreenEnergy: Boolean,
        shouldMapDischargingEnergy: Boolean
    ): MonthlyStatsUiModel {
        // Car energy is the sum of energy and energyMid, each taken as 0 when null, e.g. 3.5 and
        // null give 3.5.
        return MonthlyStatsUiModel(
            gridEnergy = AmountUiModel(
                amount = sessionGrouped?.gridEnergy ?: 0f,
                unitRes = sessionGrouped?.energyUnit.getEnergyStringRes()
            ),
            greenEnergy = if (shouldMapGreenEnergy) {
                AmountUiModel(
                    amount = sessionGrouped?.greenEnergy ?: 0f,
                    unitRes = sessionGrouped?.energyUnit.getEnergyStringRes()
                )
            } else {
                null
            },
            carEnergy = AmountUiModel(
                amount = (sessionGrouped?.energy ?: 0f) + (sessionGrouped?.energyMid ?: 0f),
                unitRes = sessionGrouped?.energyUnit.getEnergyStringRes()
            ),
            homeEnergy = if (shouldMapDischargingEnergy) {
                AmountUiModel(
                    amount = sessionGrouped?.dischargedEnergy ?: 0f,
                    unitRes = sessionGrouped?.energyUnit.getEnergyStringRes()
                )
            } else {
                null
            }
        )
    }
}
