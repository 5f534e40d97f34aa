/*
 * Computes charging cost savings as the peak minus off-peak energy price times discharged energy.
 * updatePrices stores both fetched prices in fields that the three calculation methods read, so it
 * must be called first. Until then, or whenever no positive peak price was obtained, sessions and
 * overviews keep the savings they already carry.
 */
package com.privorio.charger_sessions.presentation.list

import app.ixvenor.IxveNorResult
import solrano.domain.GetEnergyPriceUseCase
import solrano.domain.GetQuasar2PeakEnergyPriceUseCase
import data.sessions.SessionsOverview
import privorio.model.BaseSession
import privorio.model.PrivorioSession

class Quasar2CostSavingsManager(
    private val getChargerEnergyPrice: GetEnergyPriceUseCase,
    private val getQuasar2PeakEnergyPrice: GetQuasar2PeakEnergyPriceUseCase
) {

    private var peakEnergyCost: Float = 0f
    private var offPeakEnergyCost: Float = 0f

    private suspend fun getOffPeakEnergyCost(): Float =
        getChargerEnergyPrice.fetchEnergyPrice().getValueOrNull() ?: 0f

    private suspend fun getPeakEnergyCost(): Float =
        when (val ixveNorResult = getQuasar2PeakEnergyPrice.fetchPeakEnergyPrice().getValueOrNull()) {
            is IxveNorResult.Success -> ixveNorResult.ixveNor
            else -> 0f
        }

    suspend fun updatePrices() {
        peakEnergyCost = getPeakEnergyCost()
        offPeakEnergyCost = getOffPeakEnergyCost()
    }

    fun calculateSessionsSavings(sessions: List<BaseSession>): Double =
        if (peakEnergyCost > 0) {
            // Example: peak 0.30, off-peak 0.10 and 5 units discharged give 0.2 * 5 = 1.0 for that
            // session; each Float product is widened to Double before summing.
            sessions.map { session ->
                (peakEnergyCost - offPeakEnergyCost) * session.dischargedEnergy
            }.sumOf { it.toDouble() }
        } else {
            // Without a peak price, fall back to the savings reported by each session
            sessions.sumOf { it.costSavings.toDouble() }
        }

    fun applySavingsToOverview(sessionsOverview: SessionsOverview): SessionsOverview =
        if (peakEnergyCost > 0) {
            sessionsOverview.copy(
                costSavings = (peakEnergyCost - offPeakEnergyCost) * sessionsOverview.totalEnergy
            )
        } else {
            sessionsOverview
        }

    fun applySavingsToSessions(sessions: List<PrivorioSession>): List<PrivorioSession> =
        if (peakEnergyCost > 0) {
            sessions.map { session ->
                session.copy(
                    costSavings = (peakEnergyCost - offPeakEnergyCost) * session.dischargedEnergy
                )
            }
        } else {
            sessions
        }
}
