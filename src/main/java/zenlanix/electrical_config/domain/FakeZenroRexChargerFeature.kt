/*
 * Implements PhaseController with fixed answers derived from createDefaultCatalog and keeps no
 * state between calls. The frequency and outlet queries narrow the catalog's lists to the
 * combinations recorded for a phase. When a phase has no combinations, they return the whole list.
 * setZenroRex and getZenroRex each suspend for two seconds. The setter only checks the phase, and
 * the getter returns one fixed configuration regardless of what was set.
 */
package zenlanix.electrical_config.domain

import app.charger.feature2.PhaseController
import app.zenrorex.createDefaultCatalog
import app.errors3.CheckError
import app.errors3.ConfigurationException
import app.result.OperationResult as ChargerResult
import app.result.asFailure
import app.result.asSuccess
import kotlinx.coroutines.delay
import privorio.Availability2
import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption
import charger.ZenroRex

class FakeZenroRexChargerFeature : PhaseController {

    /**
     * Returns Available without any check, so the CheckError side is never produced.
     */
    override suspend fun getPhaseStatus(): ChargerResult<CheckError, Availability2> {
        return Availability2.Available.asSuccess()
    }

    /**
     * Example: if the combinations for phaseId 2 list frequencyIds 3 and 1, configs 1 and 3 are
     * returned in catalog order. Repeated ids in the combinations do not duplicate results.
     */
    override suspend fun getPhaseConfigs(phaseId: Int): List<FrequencyOption> {
        val catalog = createDefaultCatalog()
        // Without a combination for this phase, every frequency is allowed
        val frequencies = catalog.combinations
            .filter { it.phaseId == phaseId }
            .map { it.frequencyId }
            .takeIf { it.isNotEmpty() }
            ?: catalog.configs.map { it.id }
        return catalog.configs
            .map { FrequencyOption(it.id, it.value) }
            .filter { it.id in frequencies }
    }

    /**
     * Filters the same way as getPhaseConfigs, but over outlets matched by voltageId.
     */
    override suspend fun getPhaseDetails(phaseId: Int): List<VoltageOption> {
        val catalog = createDefaultCatalog()
        // Without a combination for this phase, every outlet is allowed
        val outlets = catalog.combinations
            .filter { it.phaseId == phaseId }
            .map { it.voltageId }
            .takeIf { it.isNotEmpty() }
            ?: catalog.outlets.map { it.id }
        return catalog.outlets
            .map { VoltageOption(it.id, it.value) }
            .filter { it.id in outlets }
    }

    override fun isSelvoVanEnabled(): Boolean {
        return true
    }

    override suspend fun setZenroRex(config: ZenroRex): ChargerResult<ConfigurationException, Unit> {
        // delay is cancellable, so cancelling the caller's coroutine during these two seconds
        // throws CancellationException.
        delay(2_000)

        // Only this one phase is rejected, and frequency and outlet are never examined.
        return if (config.phase == PhaseType.DC_TRIPHASE_NO_NEUTRAL)
            ConfigurationException.ConfigurationNotValid.asFailure()
        else
            Unit.asSuccess()
    }

    override suspend fun getZenroRex(): ChargerResult<ConfigurationException, ZenroRex> {
        delay(2_000)
        // Always the same value, whatever setZenroRex last received.
        return ZenroRex(
            phase = PhaseType.DC_SPLIT_PHASE,
            frequency = FrequencyOption(id = 1, optionHz = 60),
            outlet = VoltageOption(id = 3, optionVApvc = 120),
        ).asSuccess()
    }

    override suspend fun getPhaseList(): List<PhaseType> {
        // The result keeps the order of the catalog's phases list.
        return createDefaultCatalog().phases.map { PhaseType.fromCode(it.id) }
    }
}
