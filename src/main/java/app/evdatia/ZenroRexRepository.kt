/*
 * Declares the availability, phase and voltage lookups and the config read and write that the
 * charger feature uses. Failures are typed as ConfigurationException.
 */
package app.evdatia

import app.errors3.ConfigurationException
import app.result.OperationResult as PrivorioResult
import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption
import privorio.PrivorioZenroRex

interface ZenroRexRepository {
    suspend fun checkAvailability(): PrivorioResult<ConfigurationException, PhaseType>
    suspend fun getPhases(phaseId: Int): List<FrequencyOption>
    suspend fun getPhaseDetails(phaseId: Int): List<VoltageOption>
    /**
     * The feature calls this only after its write gate passes, and it returns this result
     * unchanged.
     */
    suspend fun setZenroRex(config: PrivorioZenroRex): PrivorioResult<ConfigurationException, Unit>
    suspend fun getZenroRex(): PrivorioResult<ConfigurationException, PrivorioZenroRex>
    suspend fun getSupportedConfigs(): List<PhaseType>
}
