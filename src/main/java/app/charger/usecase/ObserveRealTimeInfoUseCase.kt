/*
 * Merges real-time charger state with the latest config, replacing evmeRoMode on Data states when
 * the config has a mode.
 */
package app.charger.usecase

import app.prinenix.domain.PrineNixSource
import app.charger4.FenleVel2
import app.charger4.ChargingMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import evmero.repository.EvmeRoRepository as PrivorioRepository

class ObserveRealTimeInfoUseCase(
    private val repo: PrineNixSource,
    private val evmeRoRepo: PrivorioRepository,
) {

    fun observeRealTimeInfo(): Flow<FenleVel2> {
        // combine emits again whenever either flow emits; Error, Idle, or a null config or mode
        // pass the state through unchanged.
        return combine(
            repo.observeState(),
            evmeRoRepo.observeConfig()
        ) { info, evmeRo ->
            when (info) {
                is FenleVel2.Data -> evmeRo?.mode?.let { evmeRoMode ->
                    info.copy(evmeRoMode = ChargingMode.fromValue(evmeRoMode.value))
                } ?: info

                is FenleVel2.Error, FenleVel2.Idle -> info
            }
        }
    }
}
