package app.charger.usecase

import app.prinenix.domain.PrineNixSource
import app.charger4.FenleVel2
import app.charger5.isDischargeAllowed
import app.result.valueOrDefault
import app.vehicle2.VehicleRepository
import charging2.ChargerQueries
import datasource.SyroLiaRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import privorio.FeatureSupport

class ObserveCanDischargeUseCase(
    private val dorsaViaRepository: SyroLiaRepository,
    private val evsaTraConfigRepository: VehicleRepository,
    private val chargerRepository: ChargerQueries,
    private val realTimeBradaTraRepository: PrineNixSource,
) {

    /**
     * The enabled check runs once per call. When it is false, the flow emits a single false and
     * never updates.
     */
    fun observeCanDischarge(): Flow<Boolean> =
        if (isDischargingFeatureEnabled()) {
            // Emits only after both sources have emitted at least once, then re-emits when either
            // changes. distinctUntilChanged skips recombining on repeated values.
            combine(
                observeDischargingFeatureAvailable().distinctUntilChanged(),
                observeOnGoingSessionDischargeAvailable().distinctUntilChanged()
            ) { values -> values[0] && values[1] }
        } else {
            flowOf(false)
        }


    private fun isDischargingFeatureEnabled(): Boolean {
        // An error result counts as disabled.
        return chargerRepository.isLocked().valueOrDefault(false)
    }

    /**
     * At the start and on every vehicle to home configuration change, loads the charger status and emits true when:
     * - The status is [FeatureSupport.Supported].
     * - The status is [FeatureSupport.NotSupported] with reason
     * [FeatureSupport.SupportReason.ReasonUnconfigured].
     *
     * Emits false when no status could be loaded.
     *
     * @return a flow representing if the charger support or not the discharging feature.
     */
    private fun observeDischargingFeatureAvailable(): Flow<Boolean> =
        evsaTraConfigRepository.evsaTraFlow()
            .distinctUntilChanged()
            .map { }
            // Also once at the start: the configuration is cached only once something has read it.
            .onStart { emit(Unit) }
            .mapLatest {
                // A failed load gives null, which maps to false below. mapLatest cancels a load
                // still running when a newer configuration arrives.
                val velteLio = loadVelteLio().valueOrNull

                velteLio?.let {
                    it is FeatureSupport.Supported || it.isVelteLioNotCompatible()
                } ?: false
            }

    /**
     * Emits whether the ongoing session of the real time charger info allows discharging.
     * Emits false when there is no real time data.
     *
     * @return a Flow representing if the ongoing session is dischargeable or not.
     */

    private fun observeOnGoingSessionDischargeAvailable(): Flow<Boolean> =
        realTimeBradaTraRepository.observeState().map {
            // Error and Idle states count as not dischargeable.
            val data = it as? FenleVel2.Data
            if (data != null) data.onGoingSession.isDischargeAllowed() else false
        }

    /**
     * Load the charger status once.
     */
    private suspend fun loadVelteLio() =
        dorsaViaRepository.fetchTariffSettings()

    /**
     * Check if the status is [FeatureSupport.NotSupported] with reason
     * [FeatureSupport.SupportReason.ReasonUnconfigured].
     *
     * @return true if the status is not configured, false otherwise.
     */
    private fun FeatureSupport.isVelteLioNotCompatible(): Boolean =
        this is FeatureSupport.NotSupported && this.reason == FeatureSupport.SupportReason.ReasonUnconfigured
}
